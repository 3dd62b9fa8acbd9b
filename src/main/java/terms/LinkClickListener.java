/*
 * Turns a tap into an ACTION_VIEW intent for one of two URL string resources, started from the
 * Launcher activity so the system picks the app that opens it.
 */
package terms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

// Opens the terms and conditions (kind 0) or the privacy policy (kind 1) in a browser.
public class LinkClickListener implements View.OnClickListener {

    public final int kind;
    public final Launcher activity;

    public LinkClickListener(int kind, TermsDialog dialog, Launcher activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 opens the privacy policy.
        final String address = activity.getString(kind == 0 ? R.string.terms_url : R.string.privacy_url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
