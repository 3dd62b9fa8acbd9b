/*
 * Draws one app cell by hand in onDraw: an oval, the app's icon centred on it, and optionally a
 * label beneath. The constructor resolves the icon once, from the activity when one is named and
 * otherwise from the package, and copies the notification settings from Launcher.instance at that
 * moment. Sizes and colours come from the shared IconSlot on every draw, and the one TextPaint is
 * reused for both the oval and the label.
 */
package shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.lw.eyecatching.launcher.Launcher;

import core.IconSlot;
import model.AppItem;

// One app cell: a round shape in the slot's color, the app icon on it and, when the slot shows
// labels, the app name below. Every draw reads style, so a color or font change needs only an
// invalidate().
public class ShortcutView extends View implements ShortcutItem {

    public final AppItem item;
    public final IconSlot style;
    // Null when the app is not installed.
    public final Drawable icon;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public boolean notificationType;
    public String notificationColor;
    public boolean isAttached;

    public ShortcutView(Context context, AppItem item, IconSlot style) {
        super(context);
        this.item = item;
        this.style = style;
        this.notificationType = Launcher.instance.notificationType;
        this.notificationColor = Launcher.instance.getNotificationColor();
        Drawable appIcon;
        try {
            final PackageManager packageManager = context.getPackageManager();
            appIcon = item.activityName != null
                    ? packageManager.getActivityIcon(new ComponentName(item.packageName, item.activityName))
                    : packageManager.getApplicationIcon(item.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves icon null, and onDraw then draws only the oval and the
            // label.
            appIcon = null;
        }
        this.icon = appIcon;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after super returns and cleared before super runs, so it brackets the attached
        // period.
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both shape sides are percents of the cell width, so the shape keeps its form in a tall
        // cell. Without a label it is centered; with one it starts a padding from the top.
        final float shapeWidth = style.itemWidth * style.shapeWidthPercent / 100.0F;
        final float shapeHeight = style.itemWidth * style.shapeHeightPercent / 100.0F;
        // Example: itemWidth 100 with both percents at 80 gives an 80 by 80 oval at left 10; with
        // no label and itemHeight 120, top is 20.
        final float left = (style.itemWidth - shapeWidth) / 2.0F;
        final float top = style.showLabel ? style.padding : (style.itemHeight - shapeHeight) / 2.0F;

        paint.setStyle(Paint.Style.FILL);
        // setColor replaces the alpha too, so an alpha set on a previous draw does not carry over
        // to this one.
        paint.setColor(Color.parseColor("#" + style.shapeColor));
        // offset is the shape's opacity in percent, 0 meaning opaque.
        if (style.opacityPercent > 0) {
            // Integer math: 40 gives 255 * 40 / 100 = 102.
            paint.setAlpha(255 * style.opacityPercent / 100);
        }
        canvas.drawOval(left, top, left + shapeWidth, top + shapeHeight, paint);

        if (icon != null) {
            final int iconWidth = (int) (shapeWidth * style.iconWidthPercent / 100);
            final int iconHeight = (int) (shapeHeight * style.iconHeightPercent / 100);
            // Icon percents apply to the oval, not the cell: 60 percent of an 80 wide oval is 48,
            // placed at 10 + 16 = 26.
            final int iconLeft = (int) (left + (shapeWidth - iconWidth) / 2);
            final int iconTop = (int) (top + (shapeHeight - iconHeight) / 2);
            icon.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
            icon.draw(canvas);
        }

        if (style.showLabel && item.label != null) {
            // The base is 12 sp unless textSizes is set, and fontSize is added to it, so 12 plus 2
            // gives 14 sp.
            final int size = (style.textSizes != null ? style.textSizes[0] : 12) + style.fontSize;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            paint.setColor(Color.parseColor("#" + style.fontColor));
            paint.setTypeface(style.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            final String label = TextUtils.ellipsize(item.label, paint, style.itemWidth,
                    TextUtils.TruncateAt.END).toString();
            // ascent is negative, so subtracting it puts the text's top one padding below the
            // oval; the label is cut with an ellipsis to the cell width.
            canvas.drawText(label, style.itemWidth / 2.0F, top + shapeHeight + style.padding - paint.ascent(), paint);
        }
    }
}
