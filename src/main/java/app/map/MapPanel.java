/*
 * Builds a colour-picker settings page on top of SettingsPage. prepare sets up the page, then a
 * container below the header takes a grid of swatches whose tags carry their hex, and a loading
 * view is built but left out. Each tap starts a ColorApplyTask with the tapped hex and this page's
 * mode. That task works on the public container, content and progress fields and stores the
 * colour.
 */
package app.map;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import alerts.NotificationClickListener;

import app.notification.ColorApplyTask;

import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;
import core.SettingsPage;

/**
 * The notification-colour page: a grid of colour swatches. A tap runs ColorApplyTask in this
 * page's mode, which swaps contentView for progressView inside container until the colour is
 * applied. NotificationPanel is the same page for the theme colour.
 */
public class MapPanel extends SettingsPage implements View.OnClickListener {
    // The colours offered, six-digit hex without '#'
    public static final String[] COLORS = {"FF0000", "FF8000", "FFFF00", "00FF00", "01FDD7", "0080FF", "8000FF", "FF00FF", "FFFFFF"};

    /**
     * 0 or 1, passed unchanged to every ColorApplyTask this page starts.
     */
    public final int mode;
    public boolean loading;
    public ViewGroup container;
    public View contentView;
    public View progressView;

    public MapPanel() {
        this(0, R.string.notification_color);
    }

    // mode is ColorApplyTask's: 0 stores the notification colour, 1 the theme colour
    public MapPanel(int mode, int titleRes) {
        super();
        this.mode = mode;
        // prepare is called before any of the inherited activity, root, size or colour fields are
        // read below.
        prepare();
        container = new RelativeLayout(activity);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin of headerHeight keeps the swatches below the page header.
        containerParams.setMargins(0, headerHeight, 0, 0);
        container.setLayoutParams(containerParams);
        root.addView(container);

        // Swatches sit in rows of three, each a quarter of the width with a sixteenth between.
        RelativeLayout swatches = new RelativeLayout(activity);
        swatches.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With a width of 1080 each swatch is 270 and the gap 67 (integer division). Index 4 is
        // column 1, row 1, at x = y = 67 + 337 = 404. Nine colours make three full rows.
        int size = width / 4;
        int spacing = width / 16;
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(activity);
            swatch.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            swatch.setX(spacing + (i % 3) * (size + spacing));
            swatch.setY(spacing + (i / 3) * (size + spacing));
            swatch.setBackgroundColor(Color.parseColor("#" + COLORS[i]));
            // The tag carries the swatch's hex, so onClick reads the colour from the view with no
            // index lookup.
            swatch.setTag(COLORS[i]);
            swatch.setOnClickListener(this);
            swatches.addView(swatch);
        }
        contentView = swatches;
        container.addView(contentView);

        // Built now but not added to container. Its background is the page colour with BF as the
        // alpha prefix.
        progressView = DeviceStatus.createLoadingLayout(width, unit, activity.getResources().getString(R.string.please_wait),
                "#BF" + backgroundColor, "#" + fontColor);
        setTitle(activity.getResources().getString(titleRes));
        // Kind 0 sends the back arrow through the launcher's back handling.
        backButton.setOnClickListener(new NotificationClickListener(this, 0));
    }

    @Override
    public void onClick(View view) {
        // Each tap builds a new task with this page, the swatch's hex from its tag and the page's
        // mode.
        new ColorApplyTask(this, (String) view.getTag(), mode).execute();
    }
}
