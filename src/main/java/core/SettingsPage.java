/*
 * Subclasses get their look from here. The constructor takes a snapshot of size, font and colours
 * from Launcher.instance, prepare() builds root and header from that snapshot, and setTitle fills
 * the header. The calls must come in that order, because setTitle uses titleView, which prepare()
 * creates. Since the values are a snapshot, a theme or font change reaches only pages made
 * afterwards.
 */
package core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

// The base of every settings page (Launcher.activePage). The constructor copies the shared values
// from the Launcher; prepare() builds the page's root with a header holding a back button and a
// title. Colours are hex without '#'.
public abstract class SettingsPage {

    public AppCompatActivity activity;
    public Activity hostActivity;
    public AppServices prefs;
    public int width;
    public int height;
    public int unit;
    public Typeface typeface;
    public int fontSize;
    public String themeColor;
    public String fontColor;
    public String backgroundColor;
    public String highlightColor;
    public int headerHeight;
    public RelativeLayout root;
    public ImageView backButton;
    RelativeLayout header;
    TextView titleView;

    public SettingsPage() {
        // Launcher.instance must be set before any page is made.
        final Launcher launcher = Launcher.instance;
        activity = launcher;
        hostActivity = launcher;
        prefs = launcher.prefs;
        width = launcher.screenWidth;
        height = launcher.screenHeight;
        unit = launcher.baseUnit;
        typeface = launcher.getFont();
        fontSize = launcher.getFontSize();
        themeColor = launcher.getThemeColor();
        // Starts out equal to the theme colour; subclasses may change it.
        highlightColor = themeColor;
        // Pages are black with white text in dark mode and the reverse in light mode.
        final boolean dark = prefs.getBoolean(R.string.pref_key__dark_mode, true);
        backgroundColor = dark ? "000000" : "FFFFFF";
        fontColor = dark ? "FFFFFF" : "000000";
    }

    // Builds root (not attached: Launcher adds it itself) and the header band of headerHeight.
    public void prepare() {
        root = new RelativeLayout(activity);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        // Clickable so taps do not fall through to the home screen beneath.
        root.setClickable(true);
        // As tall as the search bar: 14% of the screen width.
        headerHeight = width * 14 / 100;
        header = new RelativeLayout(activity);
        header.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        header.setBackgroundColor(Color.parseColor("#" + backgroundColor));

        // 40% of the header: a 151 px header gives a 60 px icon.
        final int iconSize = headerHeight * 40 / 100;
        backButton = new ImageView(activity);
        final RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backParams);
        // Three units in from the left edge.
        backButton.setX(unit * 3);
        backButton.setImageResource(R.drawable.arrow_back);
        backButton.setColorFilter(Color.parseColor("#" + fontColor));
        header.addView(backButton);

        titleView = new TextView(activity);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The title starts two units past the back button's right edge: three units of margin,
        // then the icon, then two more units.
        titleView.setX(unit * 5 + iconSize);
        // 18 sp plus the user's font size offset, in bold.
        DeviceStatus.styleText(titleView, 18, fontSize, fontColor, typeface, Typeface.BOLD);
        header.addView(titleView);
        root.addView(header);
        // The system bars take the page background colour, so they blend into the page.
        DeviceStatus.setBarColors(backgroundColor, backgroundColor);
    }

    // Brought to the front so content added to root before this call does not hide the header.
    public void setTitle(String title) {
        titleView.setText(title);
        header.bringToFront();
    }

    // Return true to consume a back press before Launcher pops the page.
    public boolean handleBack() {
        return false;
    }

    public boolean handleHome() {
        // False by default, like handleBack.
        return false;
    }
}
