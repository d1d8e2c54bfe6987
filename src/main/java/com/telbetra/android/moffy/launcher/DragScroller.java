/*
 * Declares the two scroll requests, left and right, that a drag can issue.
 */
package com.telbetra.android.moffy.launcher;

public interface DragScroller {
    void scrollLeft();
    void scrollRight();
}
