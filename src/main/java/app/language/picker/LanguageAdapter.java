/*
 * Supplies the language list to a RecyclerView in one of two row looks chosen by rowStyle.
 * onCreateViewHolder builds each row from width alone and hands it to a holder. onBindViewHolder
 * writes the item's name into the label and tags the row with its index, and getItemCount reports
 * the list size. Style 0 rows use LanguageViewHolder, whose click handler reads that index tag
 * back to pick the language, and other styles use CenteredItemHolder. All three callbacks read the
 * same final rowStyle, so the holder built and the cast in onBindViewHolder always agree.
 */
package app.language.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import dialog.DialogPanel;

import holder.CenteredItemHolder;

import java.util.ArrayList;

import shape.RoundedLinearLayout;

import model.LanguageItem;

import core.AppServices;
import core.DeviceStatus;

/**
 * There is one adapter per picker style. rowStyle 0 builds left-aligned decorated rows, and any
 * other value builds centred sized rows. The viewType argument passed to onCreateViewHolder() is
 * ignored.
 */
public final class LanguageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Activity activity;
    public final int width;
    public final String themeColor;
    public final int fontSize;
    /**
     * Elements are read as LanguageItem, and the index tagged on each row is an index into this
     * list.
     */
    public final ArrayList languages;
    public final AppServices settings;
    public final Typeface typeface;
    /**
     * Zero selects the decorated, left-aligned row and any other value selects the centred rounded
     * row. The field is final, so every callback takes the same branch.
     */
    public final int rowStyle;

    public LanguageAdapter(Launcher context, Launcher activity, int width, String themeColor, int fontSize,
                           ArrayList languages, AppServices settings, Typeface typeface, int rowStyle) {
        super();
        this.rowStyle = rowStyle;
        this.context = context;
        this.activity = activity;
        this.width = width;
        this.themeColor = themeColor;
        this.fontSize = fontSize;
        this.languages = languages;
        this.settings = settings;
        this.typeface = typeface;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        int width = this.width;
        switch (this.rowStyle) {
            case 0: {
                 // All sizes scale with width. For width 1080 this gives itemHeight 180, spacing
                 // 18, totalWidth 1036 (1036.8 truncated) and totalHeight 216, with label padding
                 // of 54 on the sides and 36 on top.
                 int itemHeight = width / 6;
                 int spacing = width / 60;
                 int totalWidth = width * 96 / 100;
                 int totalHeight = itemHeight * 120 / 100;

                 // The panel gets the full row size, a fifth taller than the label placed in it.
                 DialogPanel itemView = new DialogPanel(totalWidth, totalHeight, 2, context, themeColor);
                 itemView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalHeight));
                 itemView.setBackgroundColor(Color.TRANSPARENT);

                 TextView label = new TextView(context);
                 label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                 label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                 int sidePadding = spacing * 3;
                 label.setPadding(sidePadding, spacing * 2, sidePadding, 0);
                 DeviceStatus.styleText(label, 14, fontSize, "ffffff", typeface, Typeface.NORMAL);

                 itemView.addView(label);
                 // The holder reads the label back as the panel's first child, so the label has to
                 // be added before the holder is built.
                 return new LanguageViewHolder(this, itemView);
            }
            default: {
                int itemHeight = width / 6;
                int spacing = width / 60;
                int totalWidth = width * 96 / 100;
                int totalHeight = itemHeight * 120 / 100;

                RoundedLinearLayout itemView = new RoundedLinearLayout(context, totalWidth, totalHeight);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, totalHeight);
                itemView.setLayoutParams(params);
                // The margin is set on the params object already attached to the view, so it still
                // applies at the next layout and spaces rows apart by spacing.
                params.setMargins(0, spacing, 0, 0);
                itemView.setBackgroundColor(Color.TRANSPARENT);

                TextView label = new TextView(context);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                label.setGravity(Gravity.CENTER);
                int sidePadding = spacing * 3;
                label.setPadding(sidePadding, spacing * 2, sidePadding, 0);
                DeviceStatus.styleText(label, 14, fontSize, "ffffff", typeface, Typeface.NORMAL);

                itemView.addView(label);
                return new CenteredItemHolder(this, itemView);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList languages = this.languages;
        switch (this.rowStyle) {
            case 0: {
                 LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
                 // The holder's current adapter position is used instead of the position argument.
                 // It is -1 while unknown, which the range check rejects, and the label is then
                 // left untouched.
                 int absolutePosition = viewHolder.getAdapterPosition();
                 if (languages != null && absolutePosition >= 0 && absolutePosition < languages.size()) {
                     String name = ((LanguageItem) languages.get(absolutePosition)).name;
                     viewHolder.label.setText(name);
                     // LanguageViewHolder.onClick reads this tag back to find which item was
                     // chosen.
                     viewHolder.itemView.setTag(R.string.TAG_POSITION, absolutePosition);
                 }
                 break;
            }
            default: {
                // Holders reaching here were built by the default branch, so this cast matches.
                CenteredItemHolder viewHolder = (CenteredItemHolder) holder;
                int absolutePosition = viewHolder.getAdapterPosition();
                if (languages != null && absolutePosition >= 0 && absolutePosition < languages.size()) {
                    String name = ((LanguageItem) languages.get(absolutePosition)).name;
                    viewHolder.label.setText(name);
                    viewHolder.itemView.setTag(R.string.TAG_POSITION, absolutePosition);
                }
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList languages = this.languages;
        switch (this.rowStyle) {
            case 0:
                // Both styles report the whole list, and an empty list shows no rows.
                return languages.size();
            default:
                return languages.size();
        }
    }
}
