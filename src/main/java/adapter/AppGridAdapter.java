/*
 * Keeps a public list of items and shows them as a RecyclerView grid of same-size cells.
 * onCreateViewHolder makes an empty FrameLayout sized by the slot, and onBindViewHolder fills it
 * with the view that DeviceStatus builds for that position. The list is changed from outside, so
 * whoever changes it must notify the adapter afterwards, or the grid shows stale rows.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import core.DeviceStatus;
import core.IconSlot;

import java.util.ArrayList;
import java.util.List;

import search.QuickSearchPage;

// The search results grid. Each cell is an app slot as on the home screen (icon, shape and label
// as the IconSlot says); tapping it launches the app.
public class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // AppItem apps; Launcher and SearchTextWatcher clear and refill it.
    public final List items = new ArrayList();
    public final IconSlot slot;

    public AppGridAdapter(IconSlot slot, RelativeLayout searchRoot, QuickSearchPage page) {
        this.slot = slot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FrameLayout cell = new FrameLayout(parent.getContext());
        // Every cell gets the slot's item width and height, so all cells in the grid are the same
        // size whatever they hold.
        cell.setLayoutParams(new RecyclerView.LayoutParams(slot.itemWidth, slot.itemHeight));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewGroup cell = (ViewGroup) holder.itemView;
        // A recycled cell still holds the view of its previous item, so that view is removed
        // before the new one is added.
        cell.removeAllViews();
        cell.addView(DeviceStatus.buildSlotView(items, position, slot));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
