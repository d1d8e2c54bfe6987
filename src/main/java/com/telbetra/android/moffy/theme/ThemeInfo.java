/*
 * Holds one installed theme's class name, app name, package, preview drawable and active flag
 * behind plain accessors with no checks. The strings and the image start null, and active starts
 * false.
 */
package com.telbetra.android.moffy.theme;

import android.graphics.drawable.Drawable;

/**
 * An installed theme: className is the theme activity's name relative to packageName.
 */
public class ThemeInfo {
    private String className;
    private String appName;
    private String packageName;
    private Drawable image;
    private boolean active;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getImage() {
        return image;
    }

    /**
     * The drawable is kept by reference and is not copied.
     */
    public void setImage(Drawable image) {
        this.image = image;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
