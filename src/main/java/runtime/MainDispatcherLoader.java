/*
 * Chooses the main coroutine dispatcher once, when the class is initialised. The factories come
 * from ColorHelper and are copied to a list, and the one with the highest load priority is picked.
 * Its dispatcher is stored in mainDispatcher, and if none can be produced, initialisation fails.
 */
package runtime;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class MainDispatcherLoader {
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        MainCoroutineDispatcher dispatcher = null;
        Throwable cause = null;
        String fastLoaderProperty = null;
        try {
            // The property read is best-effort. A SecurityException leaves fastLoaderProperty null.
            fastLoaderProperty = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (fastLoaderProperty != null) {
            Boolean.parseBoolean(fastLoaderProperty);
        }
        Iterator services = ColorHelper.loadMainDispatcherFactories();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(services, "<this>");
        kotlin.sequences.Sequence sequence = () -> services;
        kotlin.sequences.Sequence source = sequence;
        if (!(source instanceof kotlin.sequences.ConstrainedOnceSequence)) {
            source = new kotlin.sequences.ConstrainedOnceSequence(sequence);
        }
        // The list is kept because the chosen factory receives all of the factories in
        // createDispatcher.
        List factories = kotlin.sequences.SequencesKt.toList(source);
        Iterator it = factories.iterator();
        Object next;
        if (!it.hasNext()) {
            next = null;
        } else {
            next = it.next();
            // The scan runs only with two or more factories. With the single factory ColorHelper
            // supplies, the first is taken directly.
            if (it.hasNext()) {
                // Keep the factory with the highest priority
                int priority = ((MainDispatcherFactory) next).getLoadPriority();
                while (it.hasNext()) {
                    Object candidate = it.next();
                    int candidatePriority = ((MainDispatcherFactory) candidate).getLoadPriority();
                    // The strict comparison keeps the earliest factory on ties, so priorities 1,
                    // 3, 3 select the second.
                    if (priority < candidatePriority) {
                        next = candidate;
                        priority = candidatePriority;
                    }
                }
            }
        }
        MainDispatcherFactory factory = (MainDispatcherFactory) next;
        if (factory != null) {
            try {
                // The factory receives the whole loaded list. If createDispatcher() throws, hintOnError() is called,
                // dispatcher stays null, and the exception below follows unless hintOnError() throws first.
                dispatcher = factory.createDispatcher(factories);
            } catch (Throwable th) {
                factory.hintOnError();
                cause = th;
            }
        }
        if (dispatcher == null) {
            // This is thrown from the static initialiser, so loading the class fails with
            // ExceptionInInitializerError. cause is null when no factory was found.
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'", cause);
        }
        mainDispatcher = dispatcher;
    }
}
