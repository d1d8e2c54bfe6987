/*
 * Builds the three-tab screen for choosing a theme, a wallpaper and launcher settings. It reads
 * the current theme name and package from PREFS_THEME and tries to load that theme package's
 * Resources. For each tab the built-in icon is used unless the theme defines tab_theme,
 * tab_wallpaper or tab_setting. The theme tab's activity receives the theme name, package and
 * starting tab index as extras, and a tab-change listener retitles the screen from the selected
 * tab's tag.
 */
package com.telbetra.android.moffy.theme;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.launcher.ScreenPrefActivity;

public class TabLayout extends TabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_layout);
		setTitle("Select Theme");

		SharedPreferences themePrefs = getSharedPreferences("PREFS_THEME",
				MODE_PRIVATE);

		String themeName = themePrefs.getString("KEY_THEME_NAME",
				"Launcher");
		String packageName = themePrefs.getString("KEY_THEME_PACKAGE",
				"com.telbetra.android.moffy.launcher");

		// Always 0 here, so the Themes tab opens first and ThemeActivity receives 0 as index_tab.
		int indexTab = 0;
		Resources themeRes = null;

		try {
			PackageManager pm = getPackageManager();
			ComponentName component = new ComponentName(packageName,
					packageName + "." + themeName);
			ActivityInfo activityInfo = pm.getActivityInfo(component, 0);
			// On a lookup failure themeRes stays null, so every tab keeps its built-in icon.
			themeRes = pm.getResourcesForApplication(activityInfo.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("TabLayout", "NameNotFoundException = " + e);

		}

		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Reusable TabSpec for each tab

		// Initialize a TabSpec for each tab and add it to the TabHost
		Intent intent = new Intent().setClass(this, ThemeActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("theme_name", themeName);
		mBundle.putString("theme_package", packageName);
		mBundle.putInt("index_tab", indexTab);
		intent.putExtras(mBundle);
		// The tag "theme" must match the string the tab-change listener compares against; the same
		// holds for "wallpaper" and "setting".
		spec = tabHost.newTabSpec("theme")
				.setIndicator("Themes", res.getDrawable(R.drawable.tab_theme))
				.setContent(intent);

		if (themeRes != null) {
			int id = themeRes.getIdentifier("tab_theme", "drawable",
					packageName);
			// Replaces the built-in icon when the theme defines tab_theme; otherwise the id is 0
			// and the built-in icon stays.
			if (id != 0)
				spec.setIndicator("Themes", themeRes.getDrawable(id));
		}

		tabHost.addTab(spec);

		intent = new Intent().setClass(this, Wallpaper.class);
		spec = tabHost
				.newTabSpec("wallpaper")
				.setIndicator("Wallpapers",
						res.getDrawable(R.drawable.tab_wallpaper))
				.setContent(intent);

		if (themeRes != null) {
			int id = themeRes.getIdentifier("tab_wallpaper", "drawable",
					packageName);
			if (id != 0)
				spec.setIndicator("Wallpapers", themeRes.getDrawable(id));
		}

		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ScreenPrefActivity.class);
		spec = tabHost
				.newTabSpec("setting")
				.setIndicator("Settings",
						res.getDrawable(R.drawable.tab_setting))
				.setContent(intent);

		if (themeRes != null) {
			int id = themeRes.getIdentifier("tab_setting", "drawable",
					packageName);
			if (id != 0)
				spec.setIndicator("Settings", themeRes.getDrawable(id));
		}

		tabHost.addTab(spec);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Compares the tags given to newTabSpec; any other tag leaves the title unchanged.
				if (tabId.equals("theme"))
					TabLayout.this.setTitle("Select Theme");
				else if (tabId.equals("wallpaper"))
					TabLayout.this.setTitle("Select Wallpaper");
				else if (tabId.equals("setting"))
					TabLayout.this.setTitle("Settings");
			}
		});

		// Selects the tab by index, matching the index_tab value passed to ThemeActivity.
		tabHost.setCurrentTab(indexTab);
	}
}
