package com.telbetra.android.moffy.launcher;

/**
 * An item of the launcher: its type and how many cells it spans.
 */
class ItemInfo {
    int itemType;
    int spanX;
    int spanY;
}
