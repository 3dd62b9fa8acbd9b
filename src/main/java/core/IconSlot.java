/*
 * Public fields with no logic and no defaults beyond Java's zeros and nulls, so a caller must fill
 * the fields it needs before passing the slot to buildSlotView.
 */
package core;

import android.graphics.Typeface;

// How one app cell is laid out and drawn: DeviceStatus.buildSlotView reads it for the home slots
// and the search grid.
public class IconSlot {

    // The cell's size in pixels.
    public int itemWidth;
    public int itemHeight;
    public int padding;
    // The shape's size as a percent of the cell, and the icon's as a percent of the shape.
    public int shapeWidthPercent;
    public int shapeHeightPercent;
    public int iconWidthPercent;
    public int iconHeightPercent;
    public int fontSize;
    // Colors are hex without '#'.
    public String fontColor;
    public Typeface typeface;
    public String shapeColor;
    public boolean showLabel;
    // The cell's position in its parent.
    public int posX;
    public int posY;
    // The shape's opacity in percent; 0 draws it opaque.
    public int opacityPercent;
    public int[] textSizes;
    /**
     * True makes buildSlotView open the app on click.
     */
    public boolean clickable;
    /**
     * True registers the view in LauncherState.shortcuts.
     */
    public boolean editable;
}
