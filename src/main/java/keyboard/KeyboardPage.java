package keyboard;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import core.SettingsPage;

// The keyboard page: a switch for the system keyboard and, while it is off, the list of keyboard
// styles. Launcher's popBackStack builds it.
public class KeyboardPage extends SettingsPage {

    public LinearLayout container;
    public RecyclerView keyboardList;

    // kind is 0 at the only call and nothing reads it.
    public KeyboardPage(int kind) {
    }
}
