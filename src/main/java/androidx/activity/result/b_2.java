package androidx.activity.result;

// Marker stored in c_2.f by onCreate (kind 19); its presence lets the pager's visibility be
// switched where c_2.f is checked. Nothing is called on it.
public final class b_2 {

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
