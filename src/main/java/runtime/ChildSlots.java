/*
 * Holds two arrays of length slots, values and handles. The context argument is neither stored nor
 * read.
 */
package runtime;

import kotlinx.coroutines.ThreadContextElement;

public final class ChildSlots {
    public final Object[] values;
    public final ThreadContextElement[] handles;

    public ChildSlots(kotlin.coroutines.CoroutineContext context, int slots) {
        this.values = new Object[slots];
        this.handles = new ThreadContextElement[slots];
    }
}
