/*
 * Robolectric tests of the Wallpaper activity and of ScreenPrefActivity. Wallpaper shows the
 * theme's wallpapers in a Gallery, previews the selected one and sets it, but only once per
 * resume. The settings screen must list its five preferences in order and save a tapped choice in
 * the default shared preferences.
 */
package com.telbetra.android.moffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.launcher.ScreenPrefActivity;
import com.telbetra.android.moffy.theme.Wallpaper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WallpaperSettingsTest extends AppTest {

    private static void select(Wallpaper wallpaper, int position) {
        Gallery gallery = (Gallery) wallpaper.findViewById(R.id.gallery);
        gallery.setSelection(position);
        // Letting the main looper run after setSelection gives the gallery's selection handling
        // the chance to update the preview.
        idle();
    }

    @Test
    public void setsTheChosenThemesWallpaper() {
        installTheme();
        Wallpaper wallpaper = start(Wallpaper.class, new Intent(app, Wallpaper.class));
        // The installed theme offers two wallpapers.
        assertEquals(2, ((Gallery) wallpaper.findViewById(R.id.gallery)).getAdapter().getCount());

        select(wallpaper, 1);
        assertEquals(0xFF880E4F, color(((ImageView) wallpaper.findViewById(R.id.galleryImage)).getDrawable()));
        wallpaper.findViewById(R.id.set).performClick();
        // The set wallpaper is 120 px wide, the installed theme's, and Wallpaper then finishes
        // with RESULT_OK.
        assertEquals(120, wallpaper().getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(wallpaper).getResultCode());
        assertTrue(wallpaper.isFinishing());
    }

    @Test
    public void setWorksOncePerResume() {
        // Built with no theme in its intent, Wallpaper offers the built-in wallpaper, which is 160
        // px wide.
        ActivityController<Wallpaper> controller = Robolectric.buildActivity(Wallpaper.class).setup();
        idle();
        Wallpaper wallpaper = controller.get();
        wallpaper.findViewById(R.id.set).performClick();
        Bitmap first = wallpaper();
        assertEquals(160, first.getWidth());
        wallpaper.findViewById(R.id.set).performClick();
        // A second click in the same resume sets nothing new, so the same bitmap object is still
        // in place.
        assertSame(first, wallpaper());

        // A pause and resume allow one more set, which replaces the bitmap.
        controller.pause().resume();
        wallpaper.findViewById(R.id.set).performClick();
        assertFalse(first == wallpaper());
    }

    @Test
    public void settingsShowTheFivePreferencesAndStoreTheirChoice() {
        ScreenPrefActivity settings = start(ScreenPrefActivity.class, new Intent(app, ScreenPrefActivity.class));
        PreferenceScreen screen = settings.getPreferenceScreen();
        String[] titles = { "Number of screens", "Default screen", "Page indicator", "Default icon dock",
                "Scrolling orientation" };
        assertEquals(5, screen.getPreferenceCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], screen.getPreference(i).getTitle());
        }

        // Position 2 is "Page indicator"; tapping it must store true under key_indicator_on, which
        // the false default rules out as a leftover.
        settings.getListView().performItemClick(null, 2, 2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("key_indicator_on", false));
    }
}
