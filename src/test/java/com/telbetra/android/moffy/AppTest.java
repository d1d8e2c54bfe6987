/*
 * Base of the app's Robolectric tests, with native graphics so drawables really render. Before
 * each test it takes the application and makes AsyncTask work run inline. Its helpers install
 * launchable apps and the theme package into the shadow package manager, save the chosen theme,
 * start activities and drain the main looper, poll for work on other threads, and read colours by
 * drawing a drawable into a bitmap.
 */
package com.telbetra.android.moffy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: the test theme package (src/test/theme), plain launchable apps, and the
 * colours of drawables, drawn for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * Passed as theme_package to give the launcher's own look, as in themed("Launcher", LAUNCHER).
     */
    static final String LAUNCHER = "com.telbetra.android.moffy.launcher";
    static final String THEME = "com.telbetra.android.theme.pink";

    Application app;

    @Before
    public void runTasksInOrder() {
        app = RuntimeEnvironment.getApplication();
        // Each AsyncTask's background work runs as it is executed; its result waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Installs a launchable app whose activity has the given label and icon colour. */
    void installApp(String packageName, String className, CharSequence label, int iconColor) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(packageInfo);
        ComponentName component = new ComponentName(packageName, className);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        // Icon id 1 must match the id mapped at addDrawableResolution below, so that loading the
        // icon yields the coloured bitmap.
        activity.icon = 1;
        // MAIN with LAUNCHER makes the activity show up in LauncherModel's query.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        // A 48 by 48 square filled with one colour, so any pixel of it reads back as iconColor.
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(iconColor);
        pm.addDrawableResolution(packageName, 1, new BitmapDrawable(app.getResources(), icon));
    }

    /** Installs the test theme "Pink", whose resources come from target/test-theme.apk. */
    Resources installTheme() {
        // The theme is also a launchable app, labelled "Pink Theme", with its activity named THEME
        // + ".Pink".
        installApp(THEME, THEME + ".Pink", "Pink Theme", 0xFFEC407A);
        AssetManager assets = new AssetManager();
        // The path is relative to the working directory.
        assets.addAssetPath(new File("target/test-theme.apk").getAbsolutePath());
        Resources res = new Resources(assets, app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration());
        // The Resources are registered under the theme's package in the shadow package manager's
        // static map, so code that asks for that package's resources gets these.
        ShadowPackageManager.resources.put(THEME, res);
        return res;
    }

    /** Saves the chosen theme, as ThemeActivity does. */
    void saveTheme(String themeName, String themePackage) {
        // Mode 0 is MODE_PRIVATE; commit writes at once, so an activity started next reads the
        // saved theme.
        app.getSharedPreferences("PREFS_THEME", 0).edit().putString("KEY_THEME_NAME", themeName)
                .putString("KEY_THEME_PACKAGE", themePackage).commit();
    }

    static Intent themed(String themeName, String themePackage) {
        return new Intent(Intent.ACTION_MAIN).putExtra("theme_name", themeName)
                .putExtra("theme_package", themePackage);
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity to resumed, and idle() then runs what onCreate posted, such
        // as AsyncTask results.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on other threads, such as images that load on their own. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, stopping as soon as done is true; it
        // returns quietly on timeout, so the caller must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Bitmap wallpaper() {
        // The system wallpaper as last set through the shadowed WallpaperManager.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The colour of the drawable a fifth of the way down its middle, clear of any word on it. */
    static int color(Drawable drawable) {
        return pixel(drawable, 0.5f, 0.2f);
    }

    static int pixel(Drawable drawable, float x, float y) {
        // A drawable with no intrinsic size, which reports -1, is drawn at 8 by 8 instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 8;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 8;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        // The fractions must be below 1, since they are scaled and truncated: for a 48 by 48 icon,
        // color reads (0.5, 0.2), which gives pixel (24, 9).
        return bitmap.getPixel((int) (w * x), (int) (h * y));
    }

    static int background(View view) {
        // The view must have a background drawable.
        return color(view.getBackground());
    }
}
