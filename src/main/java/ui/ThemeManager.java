/*
 * Builds the apps page as a vertical layout: a clickable title on top and a DrawerPanel below
 * holding a RecyclerView fed by a ThemeListener adapter. The constructor styles the title, then
 * stores itself in Launcher.launcherState and Launcher.instance, so Launcher.instance must exist
 * before it runs. Later theme changes reach the title only through refresh.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import app.util.ViewUtils;
import core.DeviceStatus;
import drawer.DrawerPanel;
import list.ThemeListener;

// The home pager's apps page (homeScreenBuilder.listPage): the "recent apps" title over a drawer
// that holds the app list. A tap on the title opens or closes the drawer.
public final class ThemeManager {

    public final Context context;
    public final View contentView;
    public final TextView titleView;
    public final DrawerPanel panel;
    public final ThemeListener adapter;

    public ThemeManager(Context context) {
        this.context = context;
        final int unit = Launcher.instance.baseUnit;

        final LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        // contentView exposes the root; the title and the drawer are added to it below in that
        // order, so the title sits above.
        contentView = root;

        panel = new DrawerPanel(context);
        panel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final RecyclerView list = new RecyclerView(context);
        ViewUtils.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ThemeListener();
        list.setAdapter(adapter);
        panel.addView(list);

        titleView = new TextView(context);
        // Padding in multiples of baseUnit: a unit of 4 gives 12 left and right, 20 on top and 8
        // below.
        titleView.setPadding(unit * 3, unit * 5, unit * 3, unit * 2);
        ViewUtils.setTextFromResource(context, R.string.recent_apps, titleView);
        // The tap reads panel.isOpen each time, so the title always does the opposite of the
        // drawer's current state.
        titleView.setOnClickListener(view -> {
            if (panel.isOpen) {
                panel.close();
            } else {
                panel.open();
            }
        });
        root.addView(titleView);
        root.addView(panel);

        refresh();
        // Registered last, after refresh, so whoever reads these fields gets a fully built and
        // styled page.
        Launcher.launcherState.themeManager = this;
        Launcher.instance.themeManager = this;
    }

    // Applies the current theme colour and font to the title; the list's rows take theirs when
    // the adapter is notified.
    public void refresh() {
        final Launcher launcher = Launcher.instance;
        DeviceStatus.styleText(titleView, 16, launcher.getFontSize(), launcher.getThemeColor(), launcher.getFont(), Typeface.BOLD);
    }
}
