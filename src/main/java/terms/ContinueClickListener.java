/*
 * Handles the Continue tap in three steps: the stored dialog-open flag is cleared, which the
 * launcher reads as the terms being accepted, the dialog is popped from Launcher's view stack, and
 * then the home bar colours are set.
 */
package terms;

import android.view.View;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;

// Kind 4 is the terms dialog's Continue button.
public class ContinueClickListener implements View.OnClickListener {

    public final TermsDialog dialog;
    public final int kind;

    public ContinueClickListener(TermsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.prefs.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        // The dialog is the only entry on the stack.
        Launcher.instance.popBackStack();
        // The home screen's bar colours, which popBackStack does not restore.
        DeviceStatus.setBarColors("00000000", "02000000");
    }
}
