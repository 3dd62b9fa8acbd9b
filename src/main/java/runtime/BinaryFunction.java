/*
 * Provides fixed two-argument operations for folding a coroutine context, picked by kind.
 * RETURN_FIRST returns the accumulator unchanged, CLEAR returns null, and RETURN_VALUES casts the
 * accumulator to ChildSlots and returns it.
 */
package runtime;

/**
 * Three shared two-argument functions selected by kind. Every kind casts the second argument to
 * CoroutineContext.Element, so a value of another type throws ClassCastException.
 */
public final class BinaryFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final BinaryFunction RETURN_FIRST = new BinaryFunction(0);
    public static final BinaryFunction CLEAR = new BinaryFunction(1);
    public static final BinaryFunction RETURN_VALUES = new BinaryFunction(2);
    public final int kind;

    public BinaryFunction(int kind) {
        // The superclass argument 2 is the function's arity.
        super(2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) second;
                return first;
            }
            case 1: {
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) second;
                return null;
            }
            default: {
                // Kind 2 also requires the first argument to be a ChildSlots, and anything else
                // throws ClassCastException.
                ChildSlots slots = (ChildSlots) first;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) second;
                return slots;
            }
        }
    }
}
