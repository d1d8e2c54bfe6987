/*
 * Callback telling the view a drag began from whether its drop succeeded.
 */
package com.telbetra.android.moffy.launcher;

import android.view.View;

public interface DragSource {
    void onDropCompleted(View target, boolean success);
}
