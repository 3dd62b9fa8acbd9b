package iconpack;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import core.DeviceStatus;
import core.SettingsPage;

// The icon pack page: two tabs (this app's packs, installed packs) over a pager. Launcher's
// popBackStack builds it; loadingLayout shows while a pack is applied.
public class IconPackPage extends SettingsPage {

    public LinearLayout container;
    public RelativeLayout loadingLayout;

    // A tab's view: icon and title in a row, height tall.
    public View createTab(int height, int iconRes, String title) {
        final LinearLayout tab = new LinearLayout(activity);
        tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        final ImageView icon = new ImageView(activity);
        icon.setLayoutParams(new LinearLayout.LayoutParams(height * 45 / 100, height * 45 / 100));
        icon.setImageResource(iconRes);
        tab.addView(icon);
        final TextView text = new TextView(activity);
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(unit, 0, 0, 0);
        text.setText(title);
        DeviceStatus.styleText(text, 13, fontSize, fontColor, typeface, Typeface.NORMAL);
        tab.addView(text);
        return tab;
    }

    // The selected tab in the theme colour, the others in the font colour.
    public void styleTabs(TabLayout tabs) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            final ViewGroup tab = (ViewGroup) tabs.getTabAt(i).getCustomView();
            final int color = Color.parseColor("#" + (i == tabs.getSelectedTabPosition() ? themeColor : fontColor));
            ((ImageView) tab.getChildAt(0)).setColorFilter(color);
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }
}
