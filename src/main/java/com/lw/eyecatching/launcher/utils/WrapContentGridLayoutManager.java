/*
 * Plain GridLayoutManager with the given span count and the default vertical orientation; it adds
 * no behaviour of its own.
 */
package com.lw.eyecatching.launcher.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

// The keyboard page's list layout; GridLayoutManager already measures wrap_content.
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
