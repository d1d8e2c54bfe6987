package com.telbetra.android.moffy.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The handle of the apps drawer; the theme gives its background.
 */
public class HandleView extends ImageView {

    public HandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
