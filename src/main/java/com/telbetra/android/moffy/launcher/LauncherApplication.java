/*
 * Application subclass that asks the Dalvik runtime for a minimum heap of 4 MB before normal
 * startup.
 */
package com.telbetra.android.moffy.launcher;

import android.app.Application;

import dalvik.system.VMRuntime;

public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        VMRuntime.getRuntime().setMinimumHeapSize(4*1024*1024);
        super.onCreate();
    }   
}
