package com.telbetra.android.moffy.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A launchable application: its label, its icon and the intent that starts it. filtered is set
 * once the adapter has shown it.
 */
public class ApplicationInfo {
    public CharSequence title;
    public Drawable icon;
    public Intent intent;
    public boolean filtered;
}
