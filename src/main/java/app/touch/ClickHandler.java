/*
 * A single listener class for several buttons. What owner is depends on kind, and onClick casts it
 * to match.
 */
package app.touch;

import android.view.View;

import app.home.HomeScreenBuilder;

// Click listener whose kind picks the action on its owner.
public final class ClickHandler implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 19 does anything, and for it the owner must be a HomeScreenBuilder. Taps with
        // any other kind do nothing.
        if (kind == 19) {
            // The reload button on the weather panel re-reads the stored weather and redraws.
            ((HomeScreenBuilder) owner).weatherView.onDataChanged();
        }
    }
}
