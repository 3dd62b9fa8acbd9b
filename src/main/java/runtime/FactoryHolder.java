/*
 * Loads every CoroutineExceptionHandler service visible to that class's loader once, during class
 * initialisation, and keeps them as a list in handlers.
 */
package runtime;

import java.util.Collection;
import java.util.Iterator;

public abstract class FactoryHolder {
    public static final Collection handlers;

    static {
        Iterator services = java.util.ServiceLoader.load(kotlinx.coroutines.CoroutineExceptionHandler.class, kotlinx.coroutines.CoroutineExceptionHandler.class.getClassLoader()).iterator();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(services, "<this>");
        kotlin.sequences.Sequence sequence = () -> services;
        kotlin.sequences.Sequence source = sequence;
        // The wrapper lets the sequence be iterated only once, matching the single-use
        // ServiceLoader iterator.
        if (!(source instanceof kotlin.sequences.ConstrainedOnceSequence)) {
            source = new kotlin.sequences.ConstrainedOnceSequence(sequence);
        }
        handlers = kotlin.sequences.SequencesKt.toList(source);
    }
}
