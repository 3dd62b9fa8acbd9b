package label;

import android.graphics.Typeface;

// A home view drawn in the theme color; Launcher passes color, font and locale changes to every
// one that LauncherState.track has listed.
public interface LabelTarget {

    void setColor(String color);

    void setTypeface(Typeface typeface);

    void reset();
}
