/*
 * Robolectric tests of how Launcher dresses itself for the theme named in its start intent. With
 * the installed test theme and with the built-in "Launcher" theme, they check the wallpaper width
 * and the colours of the handle, delete zone, dock icons, menu and toolbar. They also check that
 * the menu button toggles the menu pager and its indicator, and how apps-grid icons sit over
 * underlays. With no theme, Launcher opens the TabLayout chooser. launch installs a Phone app
 * first, so every test finds it in the grid.
 */
package com.telbetra.android.moffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telbetra.android.moffy.launcher.ApplicationInfo;
import com.telbetra.android.moffy.launcher.ApplicationsAdapter;
import com.telbetra.android.moffy.launcher.Launcher;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.theme.TabLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LauncherTest extends AppTest {

    private Launcher launch(Intent intent) {
        installApp("com.example.phone", "com.example.phone.Dialer", "Phone", 0xFF00FF00);
        // The intent gets CATEGORY_LAUNCHER and an explicit Launcher component, whatever action or
        // theme extras the caller put in it.
        intent.addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Launcher.class);
        return start(Launcher.class, intent);
    }

    /** Where the apps grid holds the app of that label. */
    private static int position(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matches on the ApplicationInfo title and returns the first match.
            if (((ApplicationInfo) grid.getAdapter().getItem(i)).title.equals(label)) {
                return i;
            }
        }
        throw new AssertionError(label + " is not in the apps grid");
    }

    /** The icon that the apps grid shows for the app of that label. */
    private static Drawable gridIcon(Launcher launcher, String label) {
        GridView grid = (GridView) launcher.findViewById(R.id.gridview);
        TextView cell = (TextView) grid.getAdapter().getView(position(grid, label), null, grid);
        // getCompoundDrawables gives left, top, right and bottom; index 1 is the top drawable, the
        // icon drawn above the label.
        return cell.getCompoundDrawables()[1];
    }

    @Test
    public void wearsAnInstalledTheme() {
        installTheme();
        Launcher launcher = launch(themed("Pink", THEME));

        // The width tells the two wallpapers apart: 120 px for the installed theme's, 160 px for
        // the built-in one.
        assertEquals(120, wallpaper().getWidth());
        View handle = launcher.findViewById(R.id.all_apps);
        assertTrue(handle.getBackground() instanceof StateListDrawable);
        assertEquals(0xFFF48FB1, background(handle));
        // Layers 0 and 1 of the delete zone's TransitionDrawable are its two states, and each must
        // take the theme's colour.
        TransitionDrawable delete = (TransitionDrawable) launcher.findViewById(R.id.delete_zone).getBackground();
        assertEquals(0xFFCE93D8, color(delete.getDrawable(0)));
        assertEquals(0xFF6A1B9A, color(delete.getDrawable(1)));
        assertEquals(0xFFFF80AB, background(launcher.findViewById(R.id.icon_phone)));
        assertEquals(0xFFFF4081, background(launcher.findViewById(R.id.icon_contacts)));
        assertEquals(0xFFF50057, background(launcher.findViewById(R.id.icon_message)));
        assertEquals(0xFFC51162, background(launcher.findViewById(R.id.icon_browser)));
        assertEquals(0xFFD81B60, background(launcher.findViewById(R.id.menuPager)));
        assertEquals(0xFFC2185B, background(launcher.findViewById(R.id.toolbar)));

        View menu = launcher.findViewById(R.id.icon_menu);
        assertEquals(0xFFE91E63, background(menu));
        // The first click shows the menu pager and its indicator and switches the button's
        // background; the second restores both.
        menu.performClick();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.menuPager).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.indicator_pager).getVisibility());
        assertEquals(0xFF880E4F, background(menu));
        menu.performClick();
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.menuPager).getVisibility());
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.indicator_pager).getVisibility());
        assertEquals(0xFFE91E63, background(menu));

        // The theme has no underlays: its phone icon lies over underlay_default, filling it.
        GridView grid = (GridView) launcher.findViewById(R.id.gridview);
        assertTrue(grid.getAdapter() instanceof ApplicationsAdapter);
        // The grid must list every activity that the package manager reports for MAIN with
        // CATEGORY_LAUNCHER, no more and no fewer.
        assertEquals(launcher.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0).size(),
                grid.getAdapter().getCount());
        Drawable phone = gridIcon(launcher, "Phone");
        assertEquals(72, phone.getIntrinsicWidth());
        assertEquals(0xFFFF80AB, pixel(phone, 0.5f, 0.5f));
        // At 72 px, y = 0.06 is about 4 px from the top, inside an 8 px inset. Finding the icon
        // colour there shows that the theme icon fills the whole cell.
        assertEquals(0xFFFF80AB, pixel(phone, 0.5f, 0.06f));

        int phoneAt = position(grid, "Phone");
        grid.performItemClick(null, phoneAt, phoneAt);
        assertEquals("com.example.phone.Dialer", nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void withNoThemeOpensTheChooser() {
        // A bare MAIN intent carries no theme, so Launcher's first start must be the theme
        // chooser.
        Launcher launcher = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(TabLayout.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void builtInThemeUsesTheLaunchersOwnDrawablesAndUnderlays() {
        Launcher launcher = launch(themed("Launcher", LAUNCHER));

        assertEquals(160, wallpaper().getWidth());
        assertEquals(0xFF78909C, background(launcher.findViewById(R.id.all_apps)));
        assertEquals(0xFF757575,
                color(((TransitionDrawable) launcher.findViewById(R.id.delete_zone).getBackground()).getDrawable(0)));
        assertEquals(0xFF00BCD4, background(launcher.findViewById(R.id.icon_phone)));
        assertEquals(0xFF1565C0, background(launcher.findViewById(R.id.icon_menu)));
        assertEquals(0xFF5D4037, background(launcher.findViewById(R.id.menuPager)));

        // The launcher's icon_phone, inset by 8 px over one of its four underlays.
        Drawable phone = gridIcon(launcher, "Phone");
        assertEquals(72, phone.getIntrinsicWidth());
        assertEquals(0xFF00BCD4, pixel(phone, 0.5f, 0.5f));
        List<Integer> underlays = Arrays.asList(0xFFE0E0E0, 0xFFFFE0B2, 0xFFC8E6C9, 0xFFBBDEFB);
        // Which of the four underlays an icon gets is not fixed, so any of them is accepted.
        assertTrue(underlays.contains(pixel(phone, 0.5f, 0.06f)));
    }
}
