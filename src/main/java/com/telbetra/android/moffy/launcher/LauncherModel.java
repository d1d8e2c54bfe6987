/*
 * Builds the launcher's app list by asking the PackageManager for every MAIN/LAUNCHER activity and
 * wrapping each one with its label, icon and a start intent. One list instance is kept, cleared
 * and refilled, so every caller that holds it sees the latest load.
 */
package com.telbetra.android.moffy.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's applications: every activity that can be launched.
 */
public class LauncherModel {
    /**
     * getApplications and loadApplications return this same instance; callers share it and see it
     * change on the next load.
     */
    private final ArrayList<ApplicationInfo> mApplications = new ArrayList<ApplicationInfo>();

    public ArrayList<ApplicationInfo> getApplications() {
        return mApplications;
    }

    /**
     * Reads the launchable activities anew into the list that getApplications returns.
     */
    public ArrayList<ApplicationInfo> loadApplications(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

        // Clearing first keeps repeated loads from adding the same app twice; an empty query
        // leaves the list empty.
        mApplications.clear();
        for (ResolveInfo info : apps) {
            ApplicationInfo application = new ApplicationInfo();
            application.title = info.loadLabel(packageManager);
            application.icon = info.loadIcon(packageManager);
            application.intent = new Intent(Intent.ACTION_MAIN);
            application.intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The component joins the owning app's package with the activity's full class name.
            application.intent.setComponent(new ComponentName(
                    info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
            // NEW_TASK starts the app in a task of its own, and RESET_TASK_IF_NEEDED resets that
            // task when it is brought to the front.
            application.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mApplications.add(application);
        }
        return mApplications;
    }
}
