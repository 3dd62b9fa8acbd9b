/*
 * Connects one EditText to an in-app KeyboardView. The constructor picks the view class by
 * keyboard style and loads the key layout, and registerEditText hooks the field's focus and
 * clicks. Focus or a click adds the view to the activity's content frame, while losing focus or
 * pressing the done key removes it. Keys edit the field's text directly at the cursor, so
 * registerEditText must run before the first key, since onKey reads editText.
 */
package com.lw.eyecatching.launcher.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import core.AppServices;

// The launcher's own keyboard for a text field, in the chosen style. It sits at the bottom of the
// host's content while the field has focus; the system keyboard stays down.
public class CustomKeyboard implements KeyboardView.OnKeyboardActionListener, View.OnFocusChangeListener,
        View.OnClickListener {

    public final Activity host;
    public final KeyboardView keyboardView;
    public EditText editText;

    public CustomKeyboard(Activity host, Context context, int keyboardXmlRes) {
        this.host = host;
        // Style 2 gets the filled view; every other style value gets the outlined one.
        keyboardView = AppServices.instance.getKeyboardStyle() == 2
                ? new CustomKeyboardView2(context, null)
                : new CustomKeyboardView1(context, null);
        keyboardView.setKeyboard(new Keyboard(context, keyboardXmlRes));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // Bottom gravity in FrameLayout params places the keyboard at the bottom of the activity's
        // content frame.
        keyboardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void registerEditText(EditText editText) {
        this.editText = editText;
        // The system keyboard stays down when the field gains focus, so only this keyboard shows.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);
    }

    public void show() {
        // Without the parent check, a second focus or click would add the view again, and adding a
        // view that already has a parent throws.
        if (keyboardView.getParent() == null) {
            ((ViewGroup) host.findViewById(android.R.id.content)).addView(keyboardView);
        }
    }

    // Taken out of the content rather than hidden, so closed keyboards do not pile up there.
    public void hide() {
        final ViewGroup parent = (ViewGroup) keyboardView.getParent();
        if (parent != null) {
            parent.removeView(keyboardView);
        }
    }

    // Focus is also lost when the page holding the field is removed, which closes the keyboard.
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            show();
        } else {
            hide();
        }
    }

    // A tap on the field brings back a keyboard closed by the done key.
    @Override
    public void onClick(View view) {
        show();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        final Editable text = editText.getText();
        // Edits happen at the selection start. With a range selected, a key inserts before it and
        // delete removes the character before it.
        final int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // At position 0 there is nothing before the cursor, so delete does nothing.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide();
        } else {
            // Every other code is inserted as a single character, so each key's code must be its
            // character code.
            text.insert(start, String.valueOf((char) primaryCode));
        }
    }

    // Key presses arrive through onKey only: the layout has no text keys and previews are off.
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
