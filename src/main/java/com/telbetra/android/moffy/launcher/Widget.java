package com.telbetra.android.moffy.launcher;

/**
 * Represents a widget-type item.
 */
class Widget extends ItemInfo {
    /**
     * Widget layout resource id.
     */
    int layoutResource;

    Widget() {
    }

    /**
     * Builds the search widget, four cells wide and one tall, using the search layout.
     */
    static Widget makeSearch() {
        Widget w = new Widget();
        w.itemType = 1001;
        w.spanX = 4;
        w.spanY = 1;
        w.layoutResource = R.layout.widget_search;
        return w;
    }

}
