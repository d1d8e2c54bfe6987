/*
 * Callback interface with a single onChange method that takes no arguments and returns nothing.
 */
package com.telbetra.android.moffy.widget;

public interface WidgetDataChangeListener {
    void onChange();
}
