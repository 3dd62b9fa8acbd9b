package settings;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.language.picker.LanguageAdapter;
import app.language.picker.LanguageBackHandler;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;
import core.SettingsPage;

import java.util.ArrayList;

import model.LanguageItem;

// The main settings screen: one row per settings page. It is rebuilt each time it is shown and is
// never the active page.
public class SettingsView {

    public static View create() {
        final SettingsPage page = new SettingsPage() {
        };
        page.prepare();
        page.backButton.setOnClickListener(view -> Launcher.instance.onBackPressed());
        final LinearLayout rows = new LinearLayout(page.activity);
        final RelativeLayout.LayoutParams rowsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowsParams.setMargins(0, page.headerHeight, 0, 0);
        rows.setLayoutParams(rowsParams);
        rows.setOrientation(LinearLayout.VERTICAL);
        addRow(page, rows, R.string.notification, "NOTIFICATION");
        addRow(page, rows, R.string.keyboard, "APPLY_KEYBOARD");
        addRow(page, rows, R.string.wallpaper, "WALLPAPER");
        addRow(page, rows, R.string.gestures, "GESTURE");
        addRow(page, rows, R.string.icon_pack, "ICON_PACK");
        addRow(page, rows, R.string.language, "LANGUAGE");
        page.root.addView(rows);
        page.setTitle(page.activity.getString(R.string.settings));
        return page.root;
    }

    public static void addRow(SettingsPage page, LinearLayout rows, int textRes, String name) {
        final TextView row = new TextView(page.activity);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, page.width / 7));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(page.unit * 5, 0, page.unit * 5, 0);
        row.setText(textRes);
        DeviceStatus.styleText(row, 16, page.fontSize, page.fontColor, page.typeface, Typeface.NORMAL);
        row.setOnClickListener(view -> {
            if (name.equals("LANGUAGE")) {
                openLanguagePage();
            } else {
                openPage(name);
            }
        });
        rows.addView(row);
    }

    // popBackStack builds the page now on top: the name is pushed twice and one entry popped.
    public static void openPage(String name) {
        Launcher.viewStack.push(name);
        Launcher.viewStack.push(name);
        Launcher.instance.popBackStack();
    }

    // The language picker has no branch in popBackStack; back pops it and rebuilds this screen.
    public static void openLanguagePage() {
        final LanguageBackHandler page = new LanguageBackHandler();
        page.prepare();
        page.backButton.setOnClickListener(view -> Launcher.instance.onBackPressed());
        final Resources resources = page.activity.getResources();
        final String[] names = resources.getStringArray(R.array.language_names);
        final String[] codes = resources.getStringArray(R.array.language_codes);
        final ArrayList languages = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            languages.add(new LanguageItem(names[i], codes[i]));
        }
        final RecyclerView list = new RecyclerView(page.activity);
        final RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.setMargins(0, page.headerHeight, 0, 0);
        list.setLayoutParams(listParams);
        list.setLayoutManager(new LinearLayoutManager(page.activity));
        list.setAdapter(new LanguageAdapter(Launcher.instance, Launcher.instance, page.width, page.themeColor,
                page.fontSize, languages, page.prefs, page.typeface, 0));
        page.root.addView(list);
        page.setTitle(resources.getString(R.string.language));
        Launcher.instance.activePage = page;
        DeviceStatus.pushView(page.root, "LANGUAGE");
    }
}
