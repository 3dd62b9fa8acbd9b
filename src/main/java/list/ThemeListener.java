package list;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.eyecatching.launcher.Launcher;

import core.DeviceStatus;
import core.PrefsHolder;
import model.AppItem;

// The apps page's list: one row per app in the app cache, in the launcher's font and font colour.
// The cache is read on every bind, so notifyDataSetChanged shows a reloaded list.
public final class ThemeListener extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        return PrefsHolder.getInstance().appCache.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final int unit = Launcher.instance.baseUnit;
        row.setPadding(unit * 3, unit, unit * 3, unit);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppItem item = (AppItem) PrefsHolder.getInstance().appCache.apps.get(position);
        final Launcher launcher = Launcher.instance;
        final TextView row = (TextView) holder.itemView;
        row.setText(item.label);
        DeviceStatus.styleText(row, 14, launcher.getFontSize(), launcher.fontColor, launcher.getFont(), Typeface.NORMAL);
        // A tap launches the app.
        row.setOnClickListener(view -> DeviceStatus.openApp(item, view));
    }
}
