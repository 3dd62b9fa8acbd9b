package main;

// Marker stored in SharedState.homeCreated by onCreate (kind 19); its presence lets the pager's
// visibility be switched where SharedState.homeCreated is checked. Nothing is called on it.
public final class CreatedMarker {

    public final int kind;

    public CreatedMarker(int kind) {
        this.kind = kind;
    }
}
