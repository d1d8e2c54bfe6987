package com.telbetra.android.moffy.info;

import android.content.res.Resources;

/**
 * A wallpaper: the drawable resId in the Resources of the package that ships it.
 */
public class WallpaperPageInfo {
    private Resources res;
    private int resId;

    public Resources getRes() {
        return res;
    }

    public void setRes(Resources res) {
        this.res = res;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
