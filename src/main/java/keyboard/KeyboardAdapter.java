package keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.eyecatching.launcher.R;
import com.lw.eyecatching.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.eyecatching.launcher.customkeyboard.CustomKeyboardView2;
import com.lw.eyecatching.launcher.customkeyboard.KeyboardFactoryUpdateThemeColor;

import core.AppServices;

// One row per keyboard style (1 and 2), each a preview of that keyboard. The chosen style is
// framed in the highlight colour; tapping a row chooses its style.
public class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final Context context;
    public final int width;
    public final int height;
    public final String highlightColor;
    public final String themeColor;
    public final AppServices prefs;

    public KeyboardAdapter(Context context, Activity host, int width, int height, String highlightColor,
                           String themeColor, String fontColor, int fontSize, Typeface typeface,
                           AppServices prefs, int kind) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.highlightColor = highlightColor;
        this.themeColor = themeColor;
        this.prefs = prefs;
    }

    // The view type is the style the row shows.
    @Override
    public int getItemViewType(int position) {
        return position + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int style) {
        final int padding = width / 60;
        final FrameLayout row = new FrameLayout(context);
        final RecyclerView.LayoutParams rowParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, padding * 2);
        row.setLayoutParams(rowParams);
        row.setPadding(padding, padding, padding, padding);
        final KeyboardView preview = style == 2
                ? new CustomKeyboardView2(context, null)
                : new CustomKeyboardView1(context, null);
        preview.setKeyboard(new Keyboard(context, R.xml.qwerty_layout, 0, width - padding * 2, height));
        row.addView(preview);
        // A clickable cover takes the taps, so the preview's keys do not.
        final View cover = new View(context);
        cover.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cover.setTag(style);
        cover.setOnClickListener(this);
        row.addView(cover);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final boolean chosen = position + 1 == prefs.getKeyboardStyle();
        holder.itemView.setBackgroundColor(chosen ? Color.parseColor("#" + highlightColor) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        final int style = (Integer) view.getTag();
        prefs.setKeyboardStyle(style);
        KeyboardFactoryUpdateThemeColor.updateKeyboard(style, themeColor);
        notifyDataSetChanged();
    }
}
