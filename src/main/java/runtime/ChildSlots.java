package runtime;

import w8.c1_2;

public final class ChildSlots {
    public final Object[] values;
    public final c1_2[] handles;

    /**
     * Both arrays have length slots and share indices. A negative slots value throws on creation.
     */
    public ChildSlots(h8.k_2 context, int slots) {
        this.values = new Object[slots];
        this.handles = new c1_2[slots];
    }
}
