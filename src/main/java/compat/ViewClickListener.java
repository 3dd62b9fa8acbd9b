/*
 * Sends every tap through the launcher's back handling. The page and kind are stored but not read
 * in onClick.
 */
package compat;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

// The back arrow of a settings page (kind 15 keyboard page, kind 18 wallpaper page): a tap acts
// like the Back key.
public final class ViewClickListener implements View.OnClickListener {

    public final Object page;
    public final int kind;

    public ViewClickListener(Object page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Launcher.instance.onBackPressed();
    }
}
