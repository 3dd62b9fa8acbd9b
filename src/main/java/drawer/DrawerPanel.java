package drawer;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

// The app list's drawer on the apps page. It starts closed; Back and a return to the page close
// it.
public final class DrawerPanel extends RelativeLayout {

    public boolean isOpen;

    public DrawerPanel(Context context) {
        super(context);
        close();
    }

    public void open() {
        setVisibility(View.VISIBLE);
        isOpen = true;
    }

    public void close() {
        setVisibility(View.GONE);
        isOpen = false;
    }
}
