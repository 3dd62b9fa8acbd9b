/*
 * Reads external storage size through StatFs, then builds total, free and used strings, where used
 * is total minus free, each a localized label plus DeviceStatus.formatSize output. refreshStorage
 * writes the three text fields and onDraw reads them, drawing each along a full-width line at 1/4,
 * 1/2 and 3/4 of the height. Width, height and paint come from the constructor and are read by
 * both methods.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.eyecatching.launcher.R;

import java.io.File;

import app.util.GeometryUtils;
import core.DeviceStatus;
import drawing.PathShapes;
import storage.StorageWidget;

/**
 * Shows total, free and used external storage as three text rows. The values are first read 350
 * ms after the view is attached, then on each call to refreshStorage.
 */
public final class StorageInfoView extends RelativeLayout implements StorageWidget {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;

    public TextPaint paint;
    public Path path;

    public String usedText = "";
    public String freeText = "";
    public String totalText = "";

    public float width;
    public float height;

    public float unit;
    public float reserved;

    public boolean attached = false;

    public Typeface typeface = null;

    /**
     * Paint and path are created only when viewWidth or viewHeight is nonzero. A 0,0 view keeps them null,
     * and refreshStorage and onDraw both use them.
     */
    public StorageInfoView(final int viewWidth, final int viewHeight, final Context context, final Typeface typeface) {
        super(context);

        this.context = context;
        this.typeface = typeface;

        if(viewWidth != DEFAULT_VALUE || viewHeight != DEFAULT_VALUE) {
            this.width = viewWidth;
            this.height = viewHeight;

            // unit is a thirtieth of the width, for example 10 at width 300, and it also sets the
            // stroke width of unit / 2.
            this.unit = (width / 30.0f);

            this.path = new Path();

            this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL);
            // sets the text size from the unit
            GeometryUtils.setTextSize(unit, 9.0f, 2.0f, paint);
            this.paint.setStrokeWidth(unit / 2);
            this.paint.setTextAlign(Paint.Align.LEFT);
        }

        this.setOnTouchListener(new TouchHandler(this, context, viewWidth, viewHeight, context, 3));
    }

    public void refreshStorage(){
        // The texts are rebuilt only while storage is mounted. Otherwise the previous texts,
        // initially empty, are kept and only re-ellipsized.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            long total = 0;
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                try {
                    final File path = android.os.Environment.getExternalStorageDirectory();
                    final StatFs stat = new StatFs(path.getPath());
                    // blockSize is held in a long, so the product is computed in long arithmetic.
                    // For example, 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes,
                    // which is past the int range.
                    final long blockSize = stat.getBlockSize();
                    final long totalBlocks = stat.getBlockCount();
                    total = totalBlocks * blockSize;
                } catch (final IllegalArgumentException e) {
                    total = 3;
                }
            }
            long free = 0;
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                try {
                    final File path = android.os.Environment.getExternalStorageDirectory();
                    final StatFs stat = new StatFs(path.getPath());
                    final long blockSize = stat.getBlockSize();
                    // getAvailableBlocks counts the blocks open to applications, which can be
                    // fewer than all free blocks.
                    final long availableBlocks = stat.getAvailableBlocks();
                    free = availableBlocks * blockSize;
                } catch (final IllegalArgumentException e) {
                    free = 3;
                }
            }
            // For example, a total of 8,000,000,000 and free space of 3,000,000,000 give
            // 5,000,000,000 used.
            final long used = total - free;

            totalText = context.getResources().getString(R.string.total) + " : "
                    + DeviceStatus.formatSize(total);
            freeText = context.getResources().getString(R.string.free) + " : " + DeviceStatus.formatSize(free);
            usedText = context.getResources().getString(R.string.used) + " : " + DeviceStatus.formatSize(used);
        }

        // Each row spans the full width in onDraw, so every string is cut to width.
        freeText = (String) TextUtils.ellipsize(freeText, paint, width, TextUtils.TruncateAt.END);
        totalText = (String) TextUtils.ellipsize(totalText, paint, width,
                TextUtils.TruncateAt.END);
        usedText = (String) TextUtils.ellipsize(usedText, paint, width,
                TextUtils.TruncateAt.END);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // The runnable runs on the looper of the attaching thread, so it can call invalidate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshStorage();
                invalidate();
            }

        }, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);

        // The shared path is reset before each row so the text follows only that row's line.
        path.reset();
        path.moveTo(0, height / 4);
        path.lineTo(width, height / 4);
        canvas.drawTextOnPath(totalText, path, 0,0, paint);

        // free text
        path.reset();
        path.moveTo(0, height / 2);
        path.lineTo(width, height / 2);
        canvas.drawTextOnPath(freeText, path, 0,0, paint);

        // used text
        path.reset();
        path.moveTo(0, (height * 3) / 4);
        PathShapes.lineToEdge(height, 3, 4, path, width);
        canvas.drawTextOnPath(usedText, path, 0,0, paint);
    }
}
