package packs;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

import iconpack.IconPackPage;

// Kind 0, the icon pack page's back button.
public class IconPackClickListener implements View.OnClickListener {

    public final int kind;

    public IconPackClickListener(IconPackPage page, int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Launcher.instance.onBackPressed();
    }
}
