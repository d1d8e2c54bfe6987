/*
 * Declares how a drag starts, with a move or copy action code, and a listener interface told when
 * a drag starts and ends.
 */
package com.telbetra.android.moffy.launcher;

import android.view.View;

public interface DragController {
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction);

    static final int DRAG_ACTION_MOVE = 0;
    static final int DRAG_ACTION_COPY = 1;

    public interface DragListener {
        void onDragStart(View v, DragSource source, Object info, int dragAction);
        void onDragEnd();
    }
}
