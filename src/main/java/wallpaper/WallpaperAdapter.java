/*
 * Backs a grid whose position 0 is a gallery tile and whose later positions map onto
 * WallpaperRepository's image list, shifted by one. Each cell is half the given width, with the
 * screen's aspect ratio, and every cell shares this adapter as its click listener.
 * onBindViewHolder tags each cell with its position, which onClick reads to choose between
 * launching the picker and applying an image.
 */
package wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lw.eyecatching.launcher.Launcher;
import com.lw.eyecatching.launcher.R;

import core.DeviceStatus;

import gallery.WallpaperRepository;

import main.HideLoadingRunnable;
import main.WallpaperTarget;

// The wallpaper grid, two columns of cells shaped like the screen. The first cell opens the
// system's image picker (its result is request code 1); the others are the device's images, and
// tapping one sets it as the wallpaper.
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final Context context;
    public final Activity host;
    public final String highlightColor;
    public final String fontColor;
    public final int fontSize;
    public final Typeface typeface;
    public final int cellWidth;
    public final int cellHeight;

    public WallpaperAdapter(Context context, Activity host, String highlightColor, int width, int height,
                            String themeColor, String fontColor, int fontSize, Typeface typeface, int kind) {
        this.context = context;
        this.host = host;
        this.highlightColor = highlightColor;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.typeface = typeface;
        // Two columns, as the page's StaggeredGridLayoutManager.
        cellWidth = width / 2;
        // Example: width 1080 and height 2160 give cells 540 wide and 540 * 2160 / 1080 = 1080
        // tall.
        cellHeight = cellWidth * height / width;
    }

    // Type 0 is the gallery cell, type 1 an image.
    @Override
    public int getItemViewType(int position) {
        // Only the first position is the gallery tile, whatever the repository holds.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View cell;
        if (viewType == 0) {
            final TextView gallery = new TextView(context);
            gallery.setGravity(Gravity.CENTER);
            gallery.setText(R.string.gallery);
            // The two-character prefix supplies the alpha byte, so highlightColor must be six hex
            // digits for parseColor to accept it.
            gallery.setBackgroundColor(Color.parseColor("#4D" + highlightColor));
            DeviceStatus.styleText(gallery, 16, fontSize, fontColor, typeface, Typeface.NORMAL);
            cell = gallery;
        } else {
            final ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell = image;
        }
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cellWidth, cellHeight);
        // A 540 wide cell gets 13 on every side, by integer division.
        final int margin = cellWidth / 40;
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);
        cell.setOnClickListener(this);
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is refreshed on every bind, so a recycled cell reports its new position when
        // tapped.
        holder.itemView.setTag(position);
        if (position > 0) {
            // Position p shows image p - 1; the ImageView cast holds because getItemViewType
            // returns 1 for every position above 0.
            Glide.with(context).load(WallpaperRepository.getInstance().images.get(position - 1))
                    .into((ImageView) holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the gallery tile, so an empty repository still shows a single cell.
        return WallpaperRepository.getInstance().images.size() + 1;
    }

    @Override
    public void onClick(View view) {
        final int position = (Integer) view.getTag();
        if (position == 0) {
            // The picked image comes back to the host's onActivityResult with request code 1.
            host.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
            return;
        }
        // Applied as a picked image is (request code 1), and remembered as the background.
        final Uri image = WallpaperRepository.getInstance().images.get(position - 1);
        final Launcher launcher = Launcher.instance;
        Glide.with(launcher).asBitmap().load(image).into(new WallpaperTarget(launcher, new HideLoadingRunnable(launcher, 5)));
        // The URI is saved right away, while Glide loads the bitmap asynchronously into
        // WallpaperTarget.
        launcher.prefs.putString(R.string.pref_key__background, image.toString());
    }
}
