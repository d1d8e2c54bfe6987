/*
 * Robolectric tests of the launcher's dock slots and of ShowApps, the paged app picker behind
 * them. A click on an empty dock slot starts ShowApps for a result. A click on a grid cell
 * finishes ShowApps with that app's class and package. Handing that result back to Launcher makes
 * the slot show and start the app. Other tests put an app in a slot through PREFS_ICON_DOCKBAR,
 * page 14 apps into 12 and 2 with a matching indicator row, show an empty picker, and show an
 * app's own icon when the saved theme package is not installed.
 */
package com.telbetra.android.moffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.android.moffy.launcher.Launcher;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.theme.ShowApps;

import org.junit.Test;

public class DockTest extends AppTest {

    /** Installs apps labelled App 01 to App NN, in reverse order. */
    private void installApps(int count) {
        // Apps are installed from count down to 1, so a grid that starts with App 01 shows
        // ShowApps sorting by label rather than keeping install order.
        for (int i = count; i > 0; i--) {
            // The %02d pads to two digits, e.g. 7 gives "App 07" and 13 gives "App 13", so string
            // order matches numeric order up to 99 apps.
            String name = String.format("App %02d", i);
            // Each app gets its own package, a Main activity and a distinct last argument, e.g. i
            // = 13 gives 0xFF00000D.
            installApp("com.example.app" + i, "com.example.app" + i + ".Main", name, 0xFF000000 + i);
        }
    }

    /**
     * Reaches a page's grid by asking the pager's ViewPagerAdapter for that page's view; the cast
     * fails if ShowApps uses another adapter class.
     */
    private static GridView page(ShowApps showApps, int page) {
        ViewPager pager = (ViewPager) showApps.findViewById(R.id.viewPager);
        return (GridView) ((com.telbetra.android.moffy.util.ViewPagerAdapter) pager.getAdapter())
                .getView(page).findViewById(R.id.gridview);
    }

    private static String label(GridView grid, int position) {
        // Builds a fresh cell with no view to recycle, so it works for positions the grid has
        // never laid out.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.txtName)).getText().toString();
    }

    private static boolean indicatorSelected(ShowApps showApps, int page) {
        LinearLayout indicators = (LinearLayout) showApps.findViewById(R.id.pageIndicator);
        // The indicator row has one child per page, in page order, and the selected state of that
        // child's R.id.indicator view marks the current page.
        return indicators.getChildAt(page).findViewById(R.id.indicator).isSelected();
    }

    @Test
    public void anEmptySlotTakesTheAppPickedInShowApps() {
        installApp("com.example.notes", "com.example.notes.Notes", "Notes", 0xFF00FF00);
        Launcher launcher = start(Launcher.class, themed("Launcher", LAUNCHER).setClass(app, Launcher.class));
        View slot = launcher.findViewById(R.id.cell2);
        // The slot starts with this flat 0xFF9E9E9E background, which the test takes as the empty
        // state before anything is picked.
        assertEquals(0xFF9E9E9E, background(slot));

        // Clicking an empty slot must start ShowApps rather than an app.
        slot.performClick();
        Intent pick = nextStarted(launcher);
        assertEquals(ShowApps.class.getName(), pick.getComponent().getClassName());
        ShowApps showApps = start(ShowApps.class, pick);
        GridView grid = page(showApps, 0);
        // Scans every cell of page 0 for the label; if Notes is not there nothing is clicked and
        // the isFinishing check below fails.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label(grid, i).equals("Notes")) {
                grid.performItemClick(null, i, i);
            }
        }
        assertTrue(showApps.isFinishing());
        // Robolectric does not deliver results by itself, so the result that ShowApps set is
        // passed to Launcher as the reply to the pick intent; idle() then lets Launcher act on it.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, shadowOf(showApps).getResultIntent());
        idle();

        // The app's own icon, drawn over one of the launcher's underlays.
        assertEquals(0xFF00FF00, pixel(slot.getBackground(), 0.5f, 0.5f));
        slot.performClick();
        assertEquals("com.example.notes.Notes", nextStarted(launcher).getComponent().getClassName());
    }

    /** Puts Notes in the second dock slot, starts Launcher and checks that the slot shows and starts it. */
    private void notesWorksInTheDock() {
        // Keys are the key name followed by the slot's view id, e.g. "KEY_ICON_CLASS_NAME" +
        // R.id.cell2; commit() writes synchronously, so the slot is filled before Launcher starts.
        app.getSharedPreferences("PREFS_ICON_DOCKBAR", 0).edit()
                .putString("KEY_ICON_CLASS_NAME" + R.id.cell2, "com.example.notes.Notes")
                .putString("KEY_ICON_PACKAGE_NAME" + R.id.cell2, "com.example.notes").commit();
        Launcher launcher = start(Launcher.class, themed("Launcher", LAUNCHER).setClass(app, Launcher.class));
        View slot = launcher.findViewById(R.id.cell2);
        assertEquals(0xFF00FF00, pixel(slot.getBackground(), 0.5f, 0.5f));
        slot.performClick();
        assertEquals("com.example.notes.Notes", nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void anAppWithAStyledLabelShowsInShowAppsAndInTheDock() {
        // A bold span over the whole label checks that a label with spans is shown and compared as
        // its plain text.
        SpannableString label = new SpannableString("Notes");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        installApp("com.example.notes", "com.example.notes.Notes", label, 0xFF00FF00);
        // Position 1 of page 0, because the launcher's own entry, Moffy Launcher, sorts ahead of
        // Notes.
        assertEquals("Notes", label(page(start(ShowApps.class, new Intent(app, ShowApps.class)), 0), 1));
        notesWorksInTheDock();
    }

    @Test
    public void aDockAppKeepsItsOwnIconWhenTheSavedThemeIsGone() {
        installApp("com.example.notes", "com.example.notes.Notes", "Notes", 0xFF00FF00);
        // The saved theme names a package that is not installed, yet the dock slot must still show
        // Notes' own icon and start it.
        saveTheme("Gone", "com.telbetra.android.theme.gone");
        notesWorksInTheDock();
    }

    @Test
    public void showAppsPagesTwelveAppsSortedByLabel() {
        installApps(13);
        // The icon_id passed in here must come back unchanged in the result.
        Intent intent = new Intent(app, ShowApps.class).putExtra("icon_id", 7);
        ShowApps showApps = start(ShowApps.class, intent);

        // With the launcher's own entry, 14 apps: pages of 12 and 2.
        ViewPager pager = (ViewPager) showApps.findViewById(R.id.viewPager);
        // 14 apps at 12 per page give ceil(14 / 12) = 2 pages, the second holding 14 - 12 = 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(12, page(showApps, 0).getAdapter().getCount());
        GridView last = page(showApps, 1);
        assertEquals(2, last.getAdapter().getCount());
        assertEquals("App 01", label(page(showApps, 0), 0));
        assertEquals("App 12", label(page(showApps, 0), 11));
        assertEquals("App 13", label(last, 0));
        // "App 13" sorts ahead of "Moffy Launcher" because 'A' comes before 'M'.
        assertEquals("Moffy Launcher", label(last, 1));
        assertTrue(indicatorSelected(showApps, 0));
        assertFalse(indicatorSelected(showApps, 1));

        // Turning the page must move the selected state to the second indicator.
        pager.setCurrentItem(1);
        assertFalse(indicatorSelected(showApps, 0));
        assertTrue(indicatorSelected(showApps, 1));

        // Position 0 of the last page is App 13, so its class, package and the icon_id 7 make up
        // the result.
        last.performItemClick(null, 0, 0);
        Intent result = shadowOf(showApps).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(showApps).getResultCode());
        assertEquals("com.example.app13.Main", result.getStringExtra("className"));
        assertEquals("com.example.app13", result.getStringExtra("packageName"));
        assertEquals(7, result.getIntExtra("icon_id", 0));
    }

    @Test
    public void showAppsWithNoAppsHasNoPages() {
        // With the launcher's own package removed and nothing installed by this test, the picker
        // has no apps: no pages and no indicators.
        shadowOf(app.getPackageManager()).removePackage(LAUNCHER);
        ShowApps showApps = start(ShowApps.class, new Intent(app, ShowApps.class));
        assertEquals(0, ((ViewPager) showApps.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(0, ((LinearLayout) showApps.findViewById(R.id.pageIndicator)).getChildCount());
    }

    @Test
    public void showAppsFallsBackToTheAppsOwnIconWithoutTheThemePackage() {
        installApp("com.example.phone", "com.example.phone.Dialer", "Phone", 0xFF00FF00);
        saveTheme("Gone", "com.telbetra.android.theme.gone");
        ShowApps showApps = start(ShowApps.class, new Intent(app, ShowApps.class));
        GridView grid = page(showApps, 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.txtName)).getText().equals("Phone")) {
                // Not the launcher's icon_phone: the app's own green icon.
                assertEquals(0xFF00FF00, pixel(((ImageView) cell.findViewById(R.id.txtImage)).getDrawable(), 0.5f, 0.5f));
                // Returning as soon as Phone is checked; the throw below is reached only if no
                // cell has that label.
                return;
            }
        }
        throw new AssertionError("Phone is not shown");
    }
}
