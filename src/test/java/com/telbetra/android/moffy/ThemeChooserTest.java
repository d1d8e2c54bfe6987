/*
 * Robolectric tests of the theme chooser. TabLayout has three tabs whose icons follow the saved
 * theme and whose title follows the current tab. ThemeActivity has a page of online themes and a
 * page of installed themes. The online page is filled by ThemePageLoader from a ThemeStore;
 * listing drives that loader directly against a themes.xml that a ThemeStore serves from a
 * temporary folder, to check parsing. Picking an installed theme saves it in PREFS_THEME and
 * restarts Launcher with it. Picking the active theme only closes the chooser, and the More Themes
 * entries open market pages.
 */
package com.telbetra.android.moffy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.telbetra.android.moffy.adapter.ThemePageAdapter;
import com.telbetra.android.moffy.info.ThemePageInfo;
import com.telbetra.android.moffy.launcher.Launcher;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.loader.ThemePageLoader;
import com.telbetra.android.moffy.theme.ThemeActivity;
import com.telbetra.android.moffy.theme.TabLayout;
import com.telbetra.android.moffy.theme.ThemeInfo;
import com.telbetra.android.moffy.util.ViewPagerAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stubs.ThemeStore;

public class ThemeChooserTest extends AppTest {
    /**
     * JUnit makes a fresh temporary folder for each test and deletes it afterwards, so listing
     * files from different tests never mix.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ShadowTabHost.ShadowTabSpec tab(TabLayout tabLayout, String tag) {
        // Shadow.extract reaches Robolectric's shadow of the TabHost, which keeps each tab spec by
        // its tag.
        ShadowTabHost tabHost = Shadow.extract(tabLayout.getTabHost());
        return Shadow.extract(tabHost.getSpecByTag(tag));
    }

    /** ThemeActivity, started with the intent that TabLayout gives its Themes tab. */
    private ThemeActivity themesTab() {
        TabLayout tabLayout = start(TabLayout.class, new Intent(app, TabLayout.class));
        // The Themes tab's content is an intent; starting it directly gives ThemeActivity just as
        // the tab would launch it.
        return start(ThemeActivity.class, tab(tabLayout, "theme").getContentAsIntent());
    }

    private static GridView page(Activity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        return (GridView) ((ViewPagerAdapter) pager.getAdapter()).getView(page).findViewById(R.id.gridview);
    }

    @Test
    public void tabLayoutShowsThreeTabsWhoseTitlesFollowThem() {
        TabLayout tabLayout = start(TabLayout.class, new Intent(app, TabLayout.class));
        // Each row is a tab's tag, its indicator label and the class its content intent starts.
        String[][] tabs = { { "theme", "Themes", ThemeActivity.class.getName() },
                { "wallpaper", "Wallpapers", "com.telbetra.android.moffy.theme.Wallpaper" },
                { "setting", "Settings", "com.telbetra.android.moffy.launcher.ScreenPrefActivity" } };
        // Built-in indicator icon colours, in the same tab order as the rows above.
        int[] icons = { 0xFF7B1FA2, 0xFF00838F, 0xFF546E7A };
        for (int i = 0; i < 3; i++) {
            assertEquals(tabs[i][1], tab(tabLayout, tabs[i][0]).getIndicatorLabel());
            assertEquals(icons[i], color(tab(tabLayout, tabs[i][0]).getIndicatorIcon()));
            assertEquals(tabs[i][2], tab(tabLayout, tabs[i][0]).getContentAsIntent().getComponent().getClassName());
        }
        assertEquals("Select Theme", tabLayout.getTitle());
        // The window title must follow the current tab and come back when the first tab is chosen
        // again.
        tabLayout.getTabHost().setCurrentTab(1);
        assertEquals("Select Wallpaper", tabLayout.getTitle());
        tabLayout.getTabHost().setCurrentTab(2);
        assertEquals("Settings", tabLayout.getTitle());
        tabLayout.getTabHost().setCurrentTab(0);
        assertEquals("Select Theme", tabLayout.getTitle());
    }

    @Test
    public void tabIconsComeFromTheChosenTheme() {
        installTheme();
        // Once the installed theme is saved, all three tab icons take its colours instead of the
        // built-in ones.
        saveTheme("Pink", THEME);
        TabLayout tabLayout = start(TabLayout.class, new Intent(app, TabLayout.class));
        assertEquals(0xFFBA68C8, color(tab(tabLayout, "theme").getIndicatorIcon()));
        assertEquals(0xFF9575CD, color(tab(tabLayout, "wallpaper").getIndicatorIcon()));
        assertEquals(0xFF7986CB, color(tab(tabLayout, "setting").getIndicatorIcon()));
    }

    @Test
    public void aThemeWithoutTabIconsKeepsTheBuiltInOnes() {
        // An installed package that has no tab icons, so both checked tabs keep the built-in
        // colours.
        installApp("com.telbetra.android.theme.plain", "com.telbetra.android.theme.plain.Plain", "Plain", 0xFF000000);
        saveTheme("Plain", "com.telbetra.android.theme.plain");
        TabLayout tabLayout = start(TabLayout.class, new Intent(app, TabLayout.class));
        assertEquals(0xFF7B1FA2, color(tab(tabLayout, "theme").getIndicatorIcon()));
        assertEquals(0xFF546E7A, color(tab(tabLayout, "setting").getIndicatorIcon()));
    }

    @Test
    public void onlineThemesComeFromTheStore() throws Exception {
        // The store is stopped in finally, so a failing assertion does not leave it running for
        // later tests.
        ThemeStore store = ThemeStore.start();
        try {
            ThemeActivity themes = themesTab();
            GridView grid = page(themes, 0);
            ListAdapter adapter = grid.getAdapter();
            // A set, because the store's order of the three themes is not fixed.
            Set<String> names = new HashSet<String>();
            for (int i = 0; i < adapter.getCount(); i++) {
                names.add(((ThemePageInfo) adapter.getItem(i)).getName());
            }
            assertEquals(Set.of("Ocean", "Forest", "Sunset"), names);

            // Each cell shows its name, and its image once that has loaded.
            grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 320, 400);
            // All three cells fit in the 320 x 400 grid.
            assertEquals(3, grid.getChildCount());
            ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.txtImage);
            // Images arrive after the cell is shown, so the test waits until the drawable is set
            // before checking its 64 px width.
            await(() -> image.getDrawable() != null);
            assertEquals(64, image.getDrawable().getIntrinsicWidth());

            // Clicking a theme opens its market details page, built from that theme's content_url.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            assertEquals("market://details?id=" + ((ThemePageInfo) adapter.getItem(0)).getContent_url(),
                    nextStarted(themes).getDataString());
        } finally {
            store.stop();
        }
    }

    @Test
    public void onlineThemesStayEmptyWithTheStoreDown() {
        // No store runs in this test, so the listing request fails and the online page stays empty
        // instead of crashing the activity.
        assertEquals(0, page(themesTab(), 0).getAdapter().getCount());
    }

    /** The themes that ThemePageLoader reads from a listing the store serves, in any order. */
    private ArrayList<ThemePageInfo> listing(String xml) throws Exception {
        Files.writeString(new File(folder.getRoot(), "themes.xml").toPath(), xml);
        ThemeStore store = new ThemeStore(folder.getRoot());
        try {
            // A bare activity, already set up, gives the loader and its adapter a context.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ArrayList<ThemePageInfo> shown = new ArrayList<ThemePageInfo>();
            ThemePageLoader loader = new ThemePageLoader();
            // The loader's fields are set by hand before execute. The adapter is built over shown,
            // so loaded themes are read back from that list.
            loader.activity = activity;
            loader.contentAdapter = new ThemePageAdapter(activity, R.layout.gridview_content_layout, shown,
                    new GridView(activity));
            loader.contentList = new ArrayList<ThemePageInfo>();
            // execute runs the load as an AsyncTask; idle() below lets it finish before shown is
            // read.
            loader.execute("http://themes.example/themes.xml");
            idle();
            return shown;
        } finally {
            store.stop();
        }
    }

    @Test
    public void listingSkipsBlankTextAndKeepsAThemeMissingAField() throws Exception {
        // The listing has whitespace text between its tags, and its second theme has only a name,
        // with no image_url or content_url.
        ArrayList<ThemePageInfo> themes = listing("<themes>\n  <theme>\n    <name>Ocean</name>\n"
                + "    <image_url>http://themes.example/o.png</image_url>\n    <content_url>a.ocean</content_url>\n"
                + "  </theme>\n  <theme>\n    <name>Plain</name>\n  </theme>\n</themes>\n");
        assertEquals(2, themes.size());
        // The two themes may come back in either order, so each is found by name.
        ThemePageInfo ocean = themes.get(0).getName().equals("Ocean") ? themes.get(0) : themes.get(1);
        ThemePageInfo plain = themes.get(0) == ocean ? themes.get(1) : themes.get(0);
        assertEquals("http://themes.example/o.png", ocean.getImage_url());
        assertEquals("a.ocean", ocean.getContent_url());
        assertEquals("Plain", plain.getName());
        assertNull(plain.getImage_url());
        assertNull(plain.getContent_url());
    }

    @Test
    public void aBrokenListingShowsNoThemes() throws Exception {
        // The first theme is whole, but the listing breaks after it: no partial list is shown.
        assertEquals(0, listing("<themes><theme><name>Whole</name></theme><theme></name></themes>").size());
    }

    @Test
    public void installedThemesListTheLauncherTheTestThemeAndMoreThemes() {
        // Notes is installed too but is not a theme, so it must not appear among the three
        // entries.
        installTheme();
        installApp("com.example.notes", "com.example.notes.Notes", "Notes", 0xFF00FF00);
        ThemeActivity themes = themesTab();
        GridView grid = page(themes, 1);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3, adapter.getCount());
        String[][] expected = { { "Launcher", "Moffy Launcher" }, { "Pink", "Pink Theme" },
                { "More Themes", "More Themes" } };
        for (int i = 0; i < 3; i++) {
            ThemeInfo theme = (ThemeInfo) adapter.getItem(i);
            assertEquals(expected[i][0], theme.getClassName());
            assertEquals(expected[i][1], theme.getAppName());
            View cell = adapter.getView(i, null, grid);
            // With no theme saved in this test, only the built-in Launcher entry shows its active
            // mark.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.imgActive).getVisibility());
        }
        // The installed theme's entry carries that theme's own image.
        assertEquals(0xFFEC407A, color(((ThemeInfo) adapter.getItem(1)).getImage()));

        // The two menu buttons switch the pages, and the selected one follows the page.
        LinearLayout menu = (LinearLayout) ((HorizontalScrollView) themes.findViewById(R.id.menu_scroll_view)).getChildAt(0);
        assertTrue(menu.getChildAt(0).isSelected());
        menu.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) themes.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(menu.getChildAt(0).isSelected());
        assertTrue(menu.getChildAt(1).isSelected());

        // Picking the installed theme saves its name and package, restarts Launcher with the same
        // values as extras, and closes the chooser.
        grid.performItemClick(null, 1, 1);
        SharedPreferences prefs = app.getSharedPreferences("PREFS_THEME", 0);
        assertEquals("Pink", prefs.getString("KEY_THEME_NAME", null));
        assertEquals(THEME, prefs.getString("KEY_THEME_PACKAGE", null));
        Intent launcher = nextStarted(themes);
        assertEquals(Launcher.class.getName(), launcher.getComponent().getClassName());
        assertEquals("Pink", launcher.getStringExtra("theme_name"));
        assertEquals(THEME, launcher.getStringExtra("theme_package"));
        assertTrue(themes.isFinishing());

        // The More Themes entry opens the developer's market page, while the layoutMoreThemes link
        // opens a market search for that publisher.
        grid.performItemClick(null, 2, 2);
        assertEquals("market://developer?id=ExampleDev", nextStarted(themes).getDataString());
        themes.findViewById(R.id.layoutMoreThemes).performClick();
        assertEquals("market://search?q=pub:\"ExampleDev\"", nextStarted(themes).getDataString());
    }

    @Test
    public void pickingTheActiveThemeJustCloses() {
        installTheme();
        // Starting ThemeActivity with the installed theme in its intent makes that theme the
        // active entry in place of the built-in one.
        ThemeActivity themes = start(ThemeActivity.class, themed("Pink", THEME).setClass(app, ThemeActivity.class));
        GridView grid = page(themes, 1);
        assertTrue(((ThemeInfo) grid.getAdapter().getItem(1)).isActive());
        assertFalse(((ThemeInfo) grid.getAdapter().getItem(0)).isActive());
        grid.performItemClick(null, 1, 1);
        assertTrue(themes.isFinishing());
        // Picking the theme that is already active starts nothing and just finishes.
        assertNull(nextStarted(themes));
    }
}
