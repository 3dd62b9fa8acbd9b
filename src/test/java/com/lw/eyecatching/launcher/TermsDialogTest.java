/*
 * Starts the launcher with preferences that still have the terms dialog open and checks what the
 * dialog shows and what leaves it. Only the Continue button is expected to close it. Neither a
 * resume nor a back press should close it, nor add a second copy. The links inside it start a VIEW
 * intent. After Continue, the stored flag keeps the dialog away both on a later resume and in a
 * freshly built Launcher.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ui.frame.CornerFrameView;

import core.PrefsHolder;

import dialog.DialogPanel;

import org.junit.Test;
import org.robolectric.Robolectric;

// Job: the terms dialog on first start holds the launcher until Continue is tapped.
public class TermsDialogTest extends LauncherTest {

    @Test
    public void freshPrefsShowTheDialogUntilContinue() {
        // Unlike the other launcher tests, this class sets no terms flag before start(), so the
        // dialog's preference is still in its first-start state.
        start();
        // onCreate pushes the dialog; onResume, now and on a later resume, pushes no second one.
        assertEquals(1, Launcher.viewStack.size());
        controller.pause().resume();
        assertEquals(1, launcher.fragmentHolder.getChildCount());
        final View dialog = launcher.fragmentHolder.getChildAt(0);
        // The holder's one child must contain exactly one DialogPanel.
        assertEquals(1, find(dialog, DialogPanel.class).size());
        assertTrue(texts(dialog).contains("Eye Catching Launcher"));
        assertTrue(texts(dialog).contains("This app does not collect your contacts or any other personal data."));
        assertTrue(texts(dialog).contains("Privacy Policy"));

        // Back is expected to leave the dialog in place, with the stack and the holder both
        // unchanged.
        launcher.onBackPressed();
        assertEquals(1, Launcher.viewStack.size());
        assertEquals(1, launcher.fragmentHolder.getChildCount());

        // The leading space is part of the label's text and must match exactly. If no label
        // matches, indexOf gives -1 and get(-1) throws.
        text(dialog, " Terms and Conditions").performClick();
        final Intent link = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(launcher.getString(R.string.terms_url), link.getDataString());

        // Continue is the dialog's first CornerFrameView, and its first TextView carries the
        // label.
        final CornerFrameView continueButton = find(dialog, CornerFrameView.class).get(0);
        assertEquals("Continue", texts(continueButton).get(0));
        continueButton.performClick();
        assertTrue(Launcher.viewStack.isEmpty());
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        // The default of true means this check passes only if false was actually written.
        assertFalse(PrefsHolder.instance.prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));

        // The next resume and a new activity show no dialog.
        controller.pause().resume();
        assertEquals(0, launcher.fragmentHolder.getChildCount());
        controller.pause().stop().destroy();
        // Launcher.viewStack is static, so it must stay empty even across activity instances; the
        // 400 ms idle lets posted start-up work run before the check.
        final Launcher next = Robolectric.buildActivity(Launcher.class).create().start().resume().visible().get();
        idle(400);
        assertTrue(Launcher.viewStack.isEmpty());
        assertEquals(0, next.fragmentHolder.getChildCount());
    }

    /**
     * Collects the text of each TextView under the view in the order find returns them. text()
     * depends on that same order so that an index in this list points to the matching view.
     */
    private static java.util.List<String> texts(final View view) {
        final java.util.List<String> texts = new java.util.ArrayList<>();
        for (final TextView textView : find(view, TextView.class)) {
            texts.add(textView.getText().toString());
        }
        return texts;
    }

    private static TextView text(final View view, final String text) {
        return find(view, TextView.class).get(texts(view).indexOf(text));
    }
}
