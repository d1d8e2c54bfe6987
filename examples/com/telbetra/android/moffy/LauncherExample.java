/*
 * Runs the app under Robolectric with the store and ad stubs up, then shows three screens in turn:
 * Launcher, the TabActivity that Launcher starts next, and that activity's current tab. show
 * builds each screen, lets its loaders finish, prints its view tree through print and renders it
 * to a PNG. The stubs are stopped in finally, even when a screen fails.
 */
package com.telbetra.android.moffy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telbetra.android.moffy.launcher.Launcher;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stubs.AdServer;
import stubs.ThemeStore;

/**
 * Starts the app as a home screen does, under Robolectric: Launcher from its MAIN/LAUNCHER
 * intent, the theme chooser that it opens, and the chooser's current tab. Each screen's view tree
 * is printed and its picture written to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherExample {

    @Test
    public void run() throws Exception {
        ThemeStore store = ThemeStore.start();
        AdServer ads = AdServer.start();
        try {
            Activity launcher = show(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(org.robolectric.RuntimeEnvironment.getApplication(), Launcher.class));
            // The next started intent must name a TabActivity class: with no intent show fails on
            // the missing component, and with any other activity this cast fails.
            TabActivity tabLayout = (TabActivity) show(shadowOf(launcher).getNextStartedActivity());
            // Under Robolectric the tab host keeps its tabs to itself, and draws none of them.
            ShadowTabHost tabHost = Shadow.extract(tabLayout.getTabHost());
            for (String tag : new String[] { "theme", "wallpaper", "setting" }) {
                System.out.println("tab " + tag + ": " + Shadow.<ShadowTabHost.ShadowTabSpec>extract(
                        tabHost.getSpecByTag(tag)).getIndicatorLabel());
            }
            // The current tab's content is an intent, so its screen is built and drawn as an
            // activity of its own.
            show(Shadow.<ShadowTabHost.ShadowTabSpec>extract(tabHost.getCurrentTabSpec()).getContentAsIntent());
        } finally {
            store.stop();
            ads.stop();
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // The intent must carry an explicit component, since the class is loaded by its name;
        // setup() takes the activity to its resumed state before the wait below.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // The loaders work on their own threads; their results reach the screen on the main looper.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of a 100 ms sleep, each followed by an idle, give the loaders about
            // three seconds in all; a result that arrives later is missing from the dump.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(root, "");
        // Nothing else measures the decor view here, so it is given exactly 320 by 480 pixels and
        // laid out before drawing, the same size as the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 480);
        Bitmap picture = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory and built from the class name only, so
        // Launcher goes to target/Launcher.png and a second screen of the same class would
        // overwrite it.
        String name = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(name)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + name);
        return activity;
    }

    private static void print(View view, String indent) {
        // A view without an id has View.NO_ID, which is -1, so only positive ids are looked up as
        // resource entry names.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
