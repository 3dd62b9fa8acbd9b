package keyboard;

import android.widget.CompoundButton;

// Kind 2, the keyboard page's switch: on uses the system keyboard and hides the list of styles.
public class KeyboardSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final KeyboardPage page;
    public final int kind;

    public KeyboardSwitchListener(KeyboardPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        page.prefs.setUseDefaultKeyboard(checked);
        if (checked) {
            if (page.keyboardList.getParent() == page.container) {
                page.container.removeView(page.keyboardList);
            }
        } else if (page.keyboardList.getParent() == null) {
            page.container.addView(page.keyboardList);
        }
    }
}
