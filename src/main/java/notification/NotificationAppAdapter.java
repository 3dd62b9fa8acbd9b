package notification;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import alerts.NotificationClickListener;

import app.map.MapPanel;
import app.notification.NotificationSettingsPanel;
import app.panel.NotificationItem;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.AppServices;
import core.DeviceStatus;

import java.util.ArrayList;

/**
 * The rows of the notification page, one per NotificationItem. A row tap acts on the item's key:
 * NOTIFICATION and NOTIFICATION_TYPE open a pop-up row over the list in container (the page's
 * accessPopup and typePopup), NOTIFICATION_COLOR opens the colour page.
 */
public final class NotificationAppAdapter extends RecyclerView.Adapter
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final ArrayList items;
    public final Launcher launcher;
    public final int width;
    public final Typeface typeface;
    public final int fontSize;
    public final int rowHeight;
    public final String iconColor;
    public final String dividerColor;
    public final RelativeLayout container;
    public final NotificationSettingsPanel page;
    public final String themeColor;
    // The two options of the NOTIFICATION_TYPE pop-up while it is built
    public AppCompatRadioButton firstOption;
    public AppCompatRadioButton secondOption;

    public NotificationAppAdapter(ArrayList items, Launcher launcher, int width, Typeface typeface, int fontSize,
                                  int rowHeight, String iconColor, String dividerColor, String highlightColor,
                                  AppServices prefs, RelativeLayout container, NotificationSettingsPanel page,
                                  String themeColor, int kind) {
        this.items = items;
        this.launcher = launcher;
        this.width = width;
        this.typeface = typeface;
        this.fontSize = fontSize;
        this.rowHeight = rowHeight;
        this.iconColor = iconColor;
        this.dividerColor = dividerColor;
        this.container = container;
        this.page = page;
        this.themeColor = themeColor;
    }

    // A row is an icon, a title and a divider line along its bottom, in that child order.
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public RowHolder(RelativeLayout row) {
            super(row);
            icon = (ImageView) row.getChildAt(0);
            title = (TextView) row.getChildAt(1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout row = new RelativeLayout(launcher);
        row.setLayoutParams(new RecyclerView.LayoutParams(width, rowHeight));
        row.setOnClickListener(this);

        // The icon is half a row tall and sits half a row in from the left; the title starts
        // after one more row height.
        ImageView icon = new ImageView(launcher);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(rowHeight / 2, rowHeight / 2);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = rowHeight / 2;
        icon.setLayoutParams(iconParams);
        icon.setColorFilter(Color.parseColor("#" + iconColor));
        row.addView(icon);

        TextView title = new TextView(launcher);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = rowHeight * 3 / 2;
        title.setLayoutParams(titleParams);
        DeviceStatus.styleText(title, 15, fontSize, page.textColor, typeface, Typeface.NORMAL);
        row.addView(title);

        View divider = new View(launcher);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#" + dividerColor));
        row.addView(divider);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationItem item = (NotificationItem) items.get(position);
        RowHolder rowHolder = (RowHolder) holder;
        rowHolder.icon.setImageResource(item.iconRes);
        rowHolder.title.setText(item.title);
        rowHolder.itemView.setTag(item.key);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        switch ((String) view.getTag()) {
            case "NOTIFICATION": {
                // The prompt is shown only while NLService is not an enabled listener.
                if (NotificationSettingsPanel.isListenerDisabled(launcher)) {
                    TextView button = createText(R.string.settings);
                    button.setBackgroundColor(Color.parseColor("#" + themeColor));
                    button.setOnClickListener(new NotificationClickListener(page, 1));
                    page.accessPopup = createPopup(2, createText(R.string.notification), button);
                    container.addView(page.accessPopup);
                }
                break;
            }
            case "NOTIFICATION_COLOR": {
                MapPanel colorPage = new MapPanel();
                Launcher.instance.activePage = colorPage;
                DeviceStatus.pushView(colorPage.root, "NOTIFICATION_COLOR");
                break;
            }
            case "NOTIFICATION_TYPE": {
                // The first option stands for type false and the second for type true.
                firstOption = createOption(R.string.off, !launcher.notificationType);
                secondOption = createOption(R.string.on, launcher.notificationType);
                page.typePopup = createPopup(3, createText(R.string.notification_type), firstOption, secondOption);
                container.addView(page.typePopup);
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The page's handlers keep the two options exclusive and close the pop-up.
        if (button == firstOption) {
            page.onFirstOptionChanged(firstOption, secondOption);
        } else {
            page.onSecondOptionChanged(firstOption, secondOption);
        }
    }

    public TextView createText(int textRes) {
        TextView text = new TextView(launcher);
        text.setText(textRes);
        text.setGravity(Gravity.CENTER);
        text.setPadding(rowHeight / 4, rowHeight / 4, rowHeight / 4, rowHeight / 4);
        DeviceStatus.styleText(text, 15, fontSize, page.textColor, typeface, Typeface.NORMAL);
        return text;
    }

    // The option is checked before the listener is set, so building it changes nothing.
    public AppCompatRadioButton createOption(int textRes, boolean checked) {
        AppCompatRadioButton option = new AppCompatRadioButton(launcher);
        option.setText(textRes);
        DeviceStatus.styleText(option, 15, fontSize, page.textColor, typeface, Typeface.NORMAL);
        option.setSupportButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + themeColor)));
        option.setChecked(checked);
        option.setOnCheckedChangeListener(this);
        return option;
    }

    /**
     * A pop-up row: a shaded layer over the whole list that takes its taps, holding a centred box
     * with a close icon (NotificationClickListener closeKind) above the given views.
     */
    public RelativeLayout createPopup(int closeKind, View... content) {
        RelativeLayout popup = new RelativeLayout(launcher);
        popup.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popup.setBackgroundColor(Color.parseColor("#BF" + page.backgroundColor));
        popup.setClickable(true);

        LinearLayout box = new LinearLayout(launcher);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(width * 8 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.setLayoutParams(boxParams);
        box.setPadding(rowHeight / 4, rowHeight / 4, rowHeight / 4, rowHeight / 2);
        DeviceStatus.setRoundedBackground(box, page.backgroundColor, dividerColor, 2, rowHeight / 4);

        ImageView close = new ImageView(launcher);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(rowHeight / 2, rowHeight / 2);
        closeParams.gravity = Gravity.RIGHT;
        close.setLayoutParams(closeParams);
        close.setImageResource(R.drawable.cancel);
        close.setColorFilter(Color.parseColor("#" + iconColor));
        close.setOnClickListener(new NotificationClickListener(page, closeKind));
        box.addView(close);
        for (View view : content) {
            box.addView(view);
        }
        popup.addView(box);
        return popup;
    }
}
