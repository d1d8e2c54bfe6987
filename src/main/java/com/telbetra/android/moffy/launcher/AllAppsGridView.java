/*
 * A grid that listens to its own item clicks, hooked up in the constructor; a tap starts the
 * tapped ApplicationInfo's intent through the view's context.
 */
package com.telbetra.android.moffy.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The apps menu's grid of ApplicationInfo; a tap starts the app.
 */
public class AllAppsGridView extends GridView implements AdapterView.OnItemClickListener {

    public AllAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter's items must be ApplicationInfo, or this cast fails.
        ApplicationInfo app = (ApplicationInfo) parent.getItemAtPosition(position);
        getContext().startActivity(app.intent);
    }
}
