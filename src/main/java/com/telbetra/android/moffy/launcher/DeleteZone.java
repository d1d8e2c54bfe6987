package com.telbetra.android.moffy.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The zone that items are dropped on to delete them; the theme gives its background.
 */
public class DeleteZone extends ImageView {

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
