package search;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

// Kinds 0 and 7 only absorb taps, so they do not reach the views beneath (the search layout and
// the notification page's container). Kind 5 is the gesture page's back button.
public class ClickAction implements View.OnClickListener {

    public final int kind;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            // The gesture page is the active page, so its handleBack runs before the pop.
            Launcher.instance.onBackPressed();
        }
    }
}
