/*
 * Declares the callbacks a view receives as a drag enters, moves over, leaves or drops on it, plus
 * acceptDrop to decide a drop; each gets source, coordinates, offsets and payload.
 */
package com.telbetra.android.moffy.launcher;

public interface DropTarget {
    void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo);
    void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo);
    void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo);
    void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo);
    boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo);
}
