package com.telbetra.android.moffy.launcher;

/**
 * ItemInfo for a folder; fields are package-private for same-package access.
 */
class FolderInfo extends ItemInfo {

    /**
     * The folder name.
     */
    CharSequence title;

    /**
     * Indicates whether the folder is opened or not.
     */
    boolean opened;
}
