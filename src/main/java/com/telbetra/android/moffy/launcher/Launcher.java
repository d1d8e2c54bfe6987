/*
 * onCreate builds the screen: a menu pager whose one page holds the apps grid over the model's
 * list, and a two-page dock whose empty cells ask ShowApps for an app. It then themes the screen
 * through loadTheme and starts the banner loader. loadTheme hands ChangeThemeLoader the launch
 * intent, the model and the views it restyles. onActivityResult stores the app picked for a dock
 * slot and calls loadTheme again, so the new app shows.
 */
package com.telbetra.android.moffy.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetra.android.moffy.banner.BannerLoader;
import com.telbetra.android.moffy.theme.ChangeThemeLoader;
import com.telbetra.android.moffy.theme.ShowApps;
import com.telbetra.android.moffy.util.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * The home screen: a dock, an apps menu and an ad banner, worn in the theme named by the extras
 * theme_name and theme_package. With no extras it opens the theme chooser.
 */
public class Launcher extends Activity {
    /**
     * The same model feeds the grid's adapter and ChangeThemeLoader, so both work on one list.
     */
    private final LauncherModel mModel = new LauncherModel();
    private AllAppsGridView mAllAppsGrid;
    private ViewPager menuPager;
    private ViewPager toolbar;
    private ImageView btMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which search this layout.
        setContentView(R.layout.launcher);

        // Inflated without a parent; the menu pager attaches it when the page is shown.
        LinearLayout appsPage = (LinearLayout) View.inflate(this, R.layout.show_app_grid, null);
        mAllAppsGrid = (AllAppsGridView) appsPage.findViewById(R.id.gridview);
        mAllAppsGrid.setAdapter(new ApplicationsAdapter(this, mModel.loadApplications(this)));
        ArrayList<LinearLayout> menuPages = new ArrayList<LinearLayout>();
        menuPages.add(appsPage);
        menuPager = (ViewPager) findViewById(R.id.menuPager);
        menuPager.setAdapter(new ViewPagerAdapter(menuPages));

        // Page 0 of the dock holds the fixed icons, page 1 the slots the user fills with apps.
        ArrayList<LinearLayout> dockPages = new ArrayList<LinearLayout>();
        dockPages.add((LinearLayout) View.inflate(this, R.layout.show_menu2, null));
        dockPages.add((LinearLayout) View.inflate(this, R.layout.show_menu, null));
        toolbar = (ViewPager) findViewById(R.id.toolbar);
        toolbar.setAdapter(new ViewPagerAdapter(dockPages));
        // Searched in the dock page and not in the activity, because that page is not yet in the
        // window.
        btMenu = (ImageView) dockPages.get(0).findViewById(R.id.icon_menu);

        // A slot with an app is given its own listener by ChangeThemeLoader; an empty one asks
        // ShowApps for an app.
        View.OnClickListener pickApp = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Launcher.this, ShowApps.class);
                // The slot's view id travels with the request; onActivityResult reads it back from
                // the result data as the key suffix.
                intent.putExtra("icon_id", v.getId());
                startActivityForResult(intent, 0);
            }
        };
        for (int id : new int[] { R.id.cell1, R.id.cell2, R.id.cell3 }) {
            dockPages.get(1).findViewById(id).setOnClickListener(pickApp);
        }

        loadTheme();

        BannerLoader bannerLoader = new BannerLoader();
        bannerLoader.activity = this;
        bannerLoader.execute();
    }

    private void loadTheme() {
        ChangeThemeLoader themeLoader = new ChangeThemeLoader();
        themeLoader.activity = this;
        themeLoader.intent = getIntent();
        themeLoader.mAllAppsGrid = mAllAppsGrid;
        themeLoader.btMenu = btMenu;
        themeLoader.toolbar = toolbar;
        themeLoader.menuPager = menuPager;
        themeLoader.indicatorPager = (LinearLayout) findViewById(R.id.indicator_pager);
        themeLoader.mModel = mModel;
        themeLoader.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, leaves the stored slots and the theme as they
        // are.
        if (resultCode == RESULT_OK) {
            // A missing icon_id gives 0, so the values are stored under KEY_ICON_CLASS_NAME0 and
            // KEY_ICON_PACKAGE_NAME0; for a slot with id N the keys end in N.
            int iconId = data.getIntExtra("icon_id", 0);
            SharedPreferences.Editor editor =
                    getSharedPreferences("PREFS_ICON_DOCKBAR", MODE_PRIVATE).edit();
            editor.putString("KEY_ICON_CLASS_NAME" + iconId, data.getStringExtra("className"));
            editor.putString("KEY_ICON_PACKAGE_NAME" + iconId, data.getStringExtra("packageName"));
            // commit writes at once, so the loadTheme that follows reads the new slot.
            editor.commit();
            loadTheme();
        }
    }
}
