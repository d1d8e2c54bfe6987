/*
 * Applies a theme package's drawables to the launcher screen on a background task and rebuilds app
 * icons for it. onPreExecute reads the intent's extras and shows a progress dialog. doInBackground
 * resolves the theme package's Resources, and each setup method loads drawables into fields.
 * onPostExecute runs on the UI thread and assigns those fields to views passed in through public
 * fields, then restores saved dock icons from preferences. With no extras, it starts TabLayout
 * instead. Callers must set activity, intent and mModel, along with the view fields, before
 * calling execute.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetra.android.moffy.launcher.AllAppsGridView;
import com.telbetra.android.moffy.launcher.ApplicationInfo;
import com.telbetra.android.moffy.launcher.ApplicationsAdapter;
import com.telbetra.android.moffy.launcher.DeleteZone;
import com.telbetra.android.moffy.launcher.HandleView;
import com.telbetra.android.moffy.launcher.LauncherModel;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.util.ViewPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * The String type arguments carry nothing: params are ignored, no progress is published, and
 * doInBackground always returns null.
 */
public class ChangeThemeLoader extends AsyncTask<String, String, String> {

	private static final String LOG_TAG = "ChangeThemeLoader";
	private static final boolean LOG_DEBUG = false;
	/**
	 * Shown only when extras is non-null, and dismissed at the end of the themed branch of
	 * onPostExecute.
	 */
	private ProgressDialog m_ProgressDialog;
	private ArrayList<ApplicationInfo> mApplications;
	public Intent intent;
	/**
	 * The launcher's own resources, set at the start of doInBackground and used whenever the theme
	 * package cannot supply a drawable.
	 */
	private Resources res;
	/**
	 * Resources of the theme package, resolved from its theme activity; null when that activity is
	 * not installed.
	 */
	private Resources resExtras;
	/**
	 * Captured on the UI thread in onPreExecute; whether it is null picks the branch in both
	 * doInBackground and onPostExecute.
	 */
	private Bundle extras;
	private HandleView handleView;
	private DeleteZone deleteZone;
	/**
	 * Built in the background by setupDeleteZone and applied to deleteZone in onPostExecute; stays
	 * null when neither source can supply drawables.
	 */
	private TransitionDrawable transition;
	/**
	 * Built by setupDrawerHandle only when the handle view was found, so a null value means there
	 * is nothing to restyle.
	 */
	private StateListDrawable states;
	/**
	 * Set to true only when theme_name equals THEME_NAME exactly. Otherwise it keeps its false
	 * default.
	 */
	private boolean isDefaultTheme;
	private String packageName;
	private String themeName;
	private String className;
	public Activity activity;
	public AllAppsGridView mAllAppsGrid;
	/**
	 * Theme name that marks the built-in theme; also the default for KEY_THEME_NAME in
	 * changeIconTheme.
	 */
	private static final String THEME_NAME = "Launcher";
	/**
	 * This and the following drawable fields are filled on the background thread and applied in
	 * onPostExecute only when non-null.
	 */
	private Drawable drawableBgGridView;
	private Drawable drawableShelf;
	private Drawable drawableBgMenu;
	private Drawable drawableBrowser;
	private Drawable drawableBtContact;
	private Drawable drawableBtMessaging;
	private Drawable drawableBtHome;
	public ImageView btMenu;
	private Drawable drawableBtMenu;
	private Drawable drawableBtPhone;
	/**
	 * Its adapter is cast to ViewPagerAdapter in onPostExecute, and its pages hold the dock icon
	 * slots.
	 */
	public ViewPager toolbar;
	public LinearLayout indicatorPager;
	public ViewPager menuPager;
	public boolean mLocaleChanged;
	public boolean mRestoring;
	/**
	 * Supplies the application list handed to the new grid adapter.
	 */
	public LauncherModel mModel;

	@Override
	protected String doInBackground(String... params) {

		// Read before the extras check because the setup methods fall back to it.
		res = activity.getResources();
		if (extras != null) {
			mApplications = mModel.getApplications();
			packageName = extras.getString("theme_package");
			themeName = extras.getString("theme_name");
			// The theme activity class is the package plus the theme name; for example, package
			// "a.b" and theme "Dark" give "a.b.Dark".
			className = packageName + "." + themeName;
			// The comparison is case-sensitive, so "launcher" is not treated as the built-in
			// theme.
			if (themeName.equals(THEME_NAME))
				isDefaultTheme = true;

			// If the theme activity cannot be found, resExtras stays null and the setup methods
			// fall back to the launcher's own resources where they check for it.
			try {
				PackageManager packageManager = activity.getPackageManager();
				ComponentName componentName = new ComponentName(packageName,
						className);
				ActivityInfo activityInfo;
				activityInfo = packageManager.getActivityInfo(componentName, 0);
				// Resources come from the application that owns the theme activity, so resource
				// names below are resolved inside packageName.
				resExtras = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
			} catch (PackageManager.NameNotFoundException e) {
			}

			// Every setup method branches on resExtras or isDefaultTheme, so they must run after
			// both are settled. They only fill fields; the views are styled later in
			// onPostExecute.
			setupIconDesktop();
			setupWallpaper();
			setupDrawerHandle();
			setupDeleteZone();
			setupBackgroundGridView();
			setupBackgroundShelf();
			setupBackgroundMenu();
			setupIconMenu();
			setupIconMenuDock();
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Read here on the UI thread before doInBackground starts, so both later phases see the
		// same value.
		extras = intent.getExtras();
		if (extras != null) {
			// The final true makes the dialog indeterminate; it has no title.
			m_ProgressDialog = ProgressDialog.show(activity,
					null, "Setting theme, Please wait...", true);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (extras != null) {
			// Each block below applies one drawable and skips it when the background step produced
			// nothing.
			if (handleView != null && states != null) {
				handleView.setBackgroundDrawable(states);
			}
			if (deleteZone != null && transition != null) {
				deleteZone.setBackgroundDrawable(transition);
			}
			if (mApplications != null && mAllAppsGrid != null) {
				// A fresh adapter is built so the grid picks up the theme flag and extras.
				final ApplicationsAdapter mApplicationsAdapter = new ApplicationsAdapter(activity,
						mApplications, isDefaultTheme, extras);
				// Clears any typed filter and detaches the old adapter before the new one is
				// attached.
				mAllAppsGrid.clearTextFilter();
				mAllAppsGrid.setAdapter(null);
				mAllAppsGrid.setAdapter(mApplicationsAdapter);
			}
			if (drawableShelf != null) {
				menuPager.setBackgroundDrawable(drawableShelf);
			}
			if (drawableBgGridView != null) {
				mAllAppsGrid.setBackgroundDrawable(drawableBgGridView);
			}
			if (drawableBtMenu != null) {
				btMenu.setBackgroundDrawable(drawableBtMenu);
				// The button toggles the menu pager and its indicator together. It shows
				// drawableBtHome while the menu is open and drawableBtMenu while it is closed.
				btMenu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((menuPager.getVisibility() == View.VISIBLE)) {
							menuPager.setVisibility(View.INVISIBLE);
							indicatorPager.setVisibility(View.INVISIBLE);
							v.setBackgroundDrawable(drawableBtMenu);
						} else {
							menuPager.setVisibility(View.VISIBLE);
							indicatorPager.setVisibility(View.VISIBLE);
							v.setBackgroundDrawable(drawableBtHome);
						}
					}
				});
			}
			if (drawableBgMenu != null) {
				toolbar.setBackgroundDrawable(drawableBgMenu);
			}
			if (drawableBtPhone != null) {
				// Each dock image is found by id inside the toolbar, and a missing view is
				// skipped.
				ImageView iconPhone = (ImageView) toolbar
						.findViewById(R.id.icon_phone);
				if (iconPhone != null) {
					iconPhone.setBackgroundDrawable(drawableBtPhone);
				}
			}
			if (drawableBtContact != null) {
				ImageView iconContact = (ImageView) toolbar
						.findViewById(R.id.icon_contacts);
				if (iconContact != null) {
					iconContact.setBackgroundDrawable(drawableBtContact);
				}
			}
			if (drawableBtMessaging != null) {
				ImageView iconMessage = (ImageView) toolbar
						.findViewById(R.id.icon_message);
				if (iconMessage != null) {
					iconMessage.setBackgroundDrawable(drawableBtMessaging);
				}
			}
			if (drawableBrowser != null) {
				ImageView iconBrowser = (ImageView) toolbar
						.findViewById(R.id.icon_browser);
				if (iconBrowser != null) {
					iconBrowser.setBackgroundDrawable(drawableBrowser);
				}
			}
			ViewPagerAdapter pagerAdapter = (ViewPagerAdapter) toolbar.getAdapter();
			if (pagerAdapter != null) {
				int size = pagerAdapter.getCount();
				SharedPreferences iconDockBarPrefs = activity.getSharedPreferences(
						"PREFS_ICON_DOCKBAR", Activity.MODE_PRIVATE);
				// Starts at page 1, so page 0 of the toolbar is not touched here. Each page is a
				// LinearLayout of LinearLayouts, each holding an ImageView as its first child.
				for (int i = 1; i < size; i++) {
					LinearLayout liner = (LinearLayout) pagerAdapter.getView(i);
					for (int j = 0; j < liner.getChildCount(); j++) {
						LinearLayout lin = (LinearLayout) liner.getChildAt(j);
						ImageView iconView = (ImageView) lin.getChildAt(0);
						// The view id keys the saved slot. For id 42, the keys read are
						// KEY_ICON_CLASS_NAME42 and KEY_ICON_PACKAGE_NAME42.
						int iconId = iconView.getId();
						String strClassName = iconDockBarPrefs.getString(
								"KEY_ICON_CLASS_NAME" + iconId, "");
						String strPackageName = iconDockBarPrefs.getString(
								"KEY_ICON_PACKAGE_NAME" + iconId, "");
						// An empty class name means no app is saved for this slot, so it gets the
						// menu_add drawable instead.
						if (!strClassName.equals("")) {
							try {
								PackageManager packageManager = activity
										.getPackageManager();
								final ComponentName componentName = new ComponentName(
										strPackageName, strClassName);
								ActivityInfo activityInfo;
								activityInfo = packageManager.getActivityInfo(
										componentName, 0);
								Drawable icon = activityInfo
										.loadIcon(packageManager);
								// The app icon is rebuilt at its own intrinsic size, then layered
								// over an underlay by changeIconTheme.
								icon = changeIconTheme(activityInfo,
										icon.getIntrinsicHeight(),
										icon.getIntrinsicWidth());
								iconView.setBackgroundDrawable(icon);
								// Tapping the slot launches the saved component in a new task,
								// like a launcher icon.
								iconView.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {

												final Intent intent = new Intent(
														Intent.ACTION_MAIN);
												intent.addCategory(Intent.CATEGORY_LAUNCHER);
												intent.setComponent(componentName);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
														| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
												activity.startActivity(intent);
											}
										});
							} catch (PackageManager.NameNotFoundException e) {
							} catch (Exception e) {
							}
						} else {
							if (resExtras != null) {
								// The theme's menu_add is preferred, and the launcher's copy is
								// used only when no theme resources were found.
								int resId = resExtras.getIdentifier(
										"menu_add", "drawable", packageName);
								iconView.setBackgroundDrawable(resExtras
										.getDrawable(resId));
							} else if (res != null) {
								iconView.setBackgroundDrawable(res
										.getDrawable(R.drawable.menu_add));
							}
						}
					}
				}
			}
			try {
				// Any exception while dismissing is ignored, so the theming already applied stays
				// in effect.
				m_ProgressDialog.dismiss();
				m_ProgressDialog = null;
			} catch (Exception e) {
				// nothing
			}

		} else {
			// Without extras there is no theme to apply, and TabLayout is started instead.
			intent = new Intent().setClass(activity, TabLayout.class);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	private void setupIconDesktop() {
	}

	private void setupWallpaper() {
		// Load wallpaper
		Bitmap bitmap = null;
		boolean isSetWallPaper = false;
		try {
			// The built-in theme uses the launcher's wallpaper. Other themes use their "wallpaper"
			// drawable, and nothing is set when resExtras is null.
			if (isDefaultTheme) {
				bitmap = BitmapFactory.decodeResource(res, R.drawable.wallpaper);
			} else {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("wallpaper", "drawable",
							packageName);
					BitmapFactory.Options o = new BitmapFactory.Options();
					bitmap = BitmapFactory.decodeResource(resExtras, resId,
							o);
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "setupWallpaper : ", e);
		} finally {
			// Runs even after a decode failure, but only a decoded bitmap is set as wallpaper.
			if (bitmap != null && !isSetWallPaper) {
				try {
					activity.setWallpaper(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The bitmap is recycled after it is handed to setWallpaper and is not used again.
				bitmap.recycle();
			}
		}
		System.gc();
	}

	private void setupDrawerHandle() {
		try {
			handleView = (HandleView) activity.findViewById(R.id.all_apps);
		} catch (Exception e) {
		}
		if (handleView != null) {
			states = new StateListDrawable();
			// Theme drawables are used only for a non-default theme with resolved resources;
			// otherwise the launcher's five drawables fill the same states.
			if (resExtras != null && !isDefaultTheme) {
				int resId = resExtras.getIdentifier("tray_handle_normal",
						"drawable", packageName);
				// A StateListDrawable uses the first entry that matches, so order matters. In a
				// focused window, a pressed, focused, enabled handle matches the pressed entry
				// before focused-plus-enabled.
				states.addState(new int[] {
						-android.R.attr.state_window_focused,
						android.R.attr.state_enabled },
						resExtras.getDrawable(resId));

				resId = resExtras.getIdentifier("tray_handle_pressed",
						"drawable", packageName);
				states.addState(new int[] { android.R.attr.state_pressed },
						resExtras.getDrawable(resId));

				resId = resExtras.getIdentifier("tray_handle_selected",
						"drawable", packageName);
				states.addState(new int[] { android.R.attr.state_focused,
						android.R.attr.state_enabled },
						resExtras.getDrawable(resId));

				resId = resExtras.getIdentifier("tray_handle_normal",
						"drawable", packageName);
				states.addState(new int[] { android.R.attr.state_enabled },
						resExtras.getDrawable(resId));

				resId = resExtras.getIdentifier("tray_handle_selected",
						"drawable", packageName);
				states.addState(new int[] { android.R.attr.state_focused },
						resExtras.getDrawable(resId));
			} else {
				// Same five states in the same order, taken from the launcher's resources.
				states.addState(
						new int[] { -android.R.attr.state_window_focused,
								android.R.attr.state_enabled },
						res.getDrawable(R.drawable.tray_handle_normal));

				states.addState(new int[] { android.R.attr.state_pressed },
						res.getDrawable(R.drawable.tray_handle_pressed));

				states.addState(new int[] { android.R.attr.state_focused,
						android.R.attr.state_enabled },
						res.getDrawable(R.drawable.tray_handle_selected));

				states.addState(new int[] { android.R.attr.state_enabled },
						res.getDrawable(R.drawable.tray_handle_normal));

				states.addState(new int[] { android.R.attr.state_focused },
						res.getDrawable(R.drawable.tray_handle_selected));
			}
		}

	}

	private void setupDeleteZone() {
		try {
			deleteZone = (DeleteZone) activity.findViewById(R.id.delete_zone);
		} catch (Exception e) {
		}
		// The built-in theme always uses launcher drawables, even when resExtras was resolved.
		if (isDefaultTheme) {
			Drawable[] drawTransition = {
					res.getDrawable(R.drawable.delete_handle_normal),
					res.getDrawable(R.drawable.delete_handle) };
			// Layer 0 is the normal handle and layer 1 the active one, so a forward transition
			// goes from normal to delete_handle.
			transition = new TransitionDrawable(drawTransition);
		} else {
			// For a non-default theme with no resources, transition stays null and onPostExecute
			// leaves the delete zone alone.
			if (resExtras != null) {
				int resId = resExtras.getIdentifier("delete_handle_normal",
						"drawable", packageName);
				Drawable del_normal = resExtras.getDrawable(resId);

				resId = resExtras.getIdentifier("delete_handle", "drawable",
						packageName);
				Drawable del = resExtras.getDrawable(resId);

				Drawable[] drawTransition = { del_normal, del };
				transition = new TransitionDrawable(drawTransition);
			}
		}
	}

	private void setupBackgroundGridView() {
		// Unlike the shelf, this ignores isDefaultTheme and uses the theme resources whenever they
		// were resolved.
		if (resExtras != null) {
			int resId = resExtras.getIdentifier("pattern_carbon_fiber_dark",
					"drawable", packageName);
			drawableBgGridView = resExtras.getDrawable(resId);
		} else
			drawableBgGridView = res
					.getDrawable(R.drawable.pattern_carbon_fiber_dark);
	}

	private void setupBackgroundShelf() {
		try {
			// The built-in theme takes bg_shelf from the launcher. Other themes take it from their
			// package, and nothing is set when resExtras is null.
			if (isDefaultTheme) {
				drawableShelf = res.getDrawable(R.drawable.bg_shelf);
			} else if (resExtras != null) {
				int resId = resExtras.getIdentifier("bg_shelf", "drawable",
						packageName);
				drawableShelf = resExtras.getDrawable(resId);
			}
		} catch (Exception e) {
			// On any exception, the carbon fibre pattern from the same source is used as the shelf
			// instead.
			if (isDefaultTheme)
				drawableShelf = res
						.getDrawable(R.drawable.pattern_carbon_fiber_dark);
			else if (resExtras != null) {
				int resId = resExtras.getIdentifier(
						"pattern_carbon_fiber_dark", "drawable", packageName);
				drawableShelf = resExtras.getDrawable(resId);
			}
		}
	}

	private void setupBackgroundMenu() {
		// The theme's bg_menu is preferred, and the launcher's copy is used when no theme
		// resources exist.
		if (resExtras != null) {
			int resId = resExtras.getIdentifier("bg_menu", "drawable",
					packageName);
			this.drawableBgMenu = resExtras.getDrawable(resId);
		} else {
			this.drawableBgMenu = res.getDrawable(R.drawable.bg_menu);
		}
	}

	private void setupIconMenu() {
		if (resExtras != null) {
			int resId = resExtras.getIdentifier("bt_menu", "drawable",
					packageName);
			this.drawableBtMenu = resExtras.getDrawable(resId);

			// bt_home is the image the menu button shows while the menu pager is open.
			resId = resExtras.getIdentifier("bt_home", "drawable", packageName);
			drawableBtHome = resExtras.getDrawable(resId);
		} else {
			this.drawableBtMenu = res.getDrawable(R.drawable.bt_menu);
			drawableBtHome = res.getDrawable(R.drawable.bt_home);
		}
	}

	private void setupIconMenuDock() {
		// All four dock images come from one source: the theme package when resolved, the launcher
		// otherwise.
		if (resExtras != null) {
			int resId = resExtras.getIdentifier("icon_phone", "drawable",
					packageName);
			this.drawableBtPhone = resExtras.getDrawable(resId);

			resId = resExtras.getIdentifier("icon_contacts", "drawable",
					packageName);
			this.drawableBtContact = resExtras.getDrawable(resId);

			resId = resExtras.getIdentifier("icon_messaging", "drawable",
					packageName);
			this.drawableBtMessaging = resExtras.getDrawable(resId);

			resId = resExtras.getIdentifier("icon_browser", "drawable",
					packageName);
			this.drawableBrowser = resExtras.getDrawable(resId);
		} else {
			this.drawableBtPhone = res.getDrawable(R.drawable.icon_phone);
			this.drawableBtContact = res.getDrawable(R.drawable.icon_contacts);
			this.drawableBtMessaging = res
					.getDrawable(R.drawable.icon_messaging);
			this.drawableBrowser = res.getDrawable(R.drawable.icon_browser);
		}
	}

	/**
	 * Rebuilds an app icon against the theme saved in PREFS_THEME, not the one in the current
	 * extras. The local packageName and resExtras hide the fields of the same name until the
	 * underlay step, which reads this.resExtras with the local packageName.
	 */
	public Drawable changeIconTheme(ActivityInfo info, int resourceBitmapHeight, int resourceBitmapWidth){
		Drawable icon = null;
		// The defaults name the built-in theme, giving the class
		// "com.telbetra.android.moffy.launcher.Launcher" when nothing is saved.
		SharedPreferences themePrefs = activity.getSharedPreferences(
				"PREFS_THEME", Activity.MODE_PRIVATE);
		String themeName = themePrefs.getString(
				"KEY_THEME_NAME", THEME_NAME);
		String packageName = themePrefs.getString(
				"KEY_THEME_PACKAGE", "com.telbetra.android.moffy.launcher");
		String className = packageName + "." + themeName;
		String appClassName = "";

		try {
			PackageManager packageManager = activity
					.getPackageManager();
			ComponentName componentName = new ComponentName(packageName,
					className);
			ActivityInfo activityInfo;
			activityInfo = packageManager.getActivityInfo(componentName,
					0);
			Resources resExtras = packageManager
					.getResourcesForApplication(activityInfo.applicationInfo);

			// The label is normalised by removing spaces and lowercasing, so "Voice Search"
			// becomes "voicesearch" and matches that branch below.
			String appName = info.loadLabel(packageManager).toString();
			if (appName != null) {
				appName = appName.replaceAll(" ", "");
				appName = appName.toLowerCase(Locale.getDefault());
			}

			Intent intent = new Intent();
			// The class name of the icon's own activity, used as a second way to recognise an app.
			intent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));

			if (intent.getComponent() != null) {
				appClassName = intent.getComponent().getClassName();
			}

			// The first matching branch wins; an app is matched by normalised label or by activity
			// class name. A theme lacking the named drawable throws NotFoundException, and the
			// catch then falls back to the app's own icon.
			if (appName.equals("browser") || appName.equals("internet")
					|| appName.equals("\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u200b\u0e40\u0e19\u0e47\u0e15")
					|| appClassName.equals("com.android.browser.BrowserActivity")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_browser",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("calculator")
					|| appName.equals("\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u200b\u0e04\u0e34\u0e14\u200b\u0e40\u0e25\u0e02")
					|| appClassName.equals("com.android.calculator2.Calculator")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_calculator",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("camera")
					|| appName.equals("\u0e01\u0e25\u0e49\u0e2d\u0e07\u200b\u0e16\u0e48\u0e32\u0e22\u200b\u0e23\u0e39\u0e1b")
					|| appClassName.equals("com.lge.camera.CameraApp")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_camera", "drawable",
							packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("contacts") || appName.equals("\u0e23\u0e32\u0e22\u200b\u0e0a\u0e37\u0e48\u0e2d")
					|| appClassName.equals("com.android.contacts.DialtactsContactsEntryActivity")
					|| appClassName.equals("com.sec.android.app.contacts.PhoneBookTopMenuActivity")
					|| appClassName.equals("com.sec.android.app.contacts.PhoneBookSplitTopMenuActivity")
					|| appClassName.equals("com.android.contacts.activities.ContactTabBrowserActivity")
					|| appClassName.equals("com.sec.android.app.contacts.ContactsEntryActivity")
					|| appClassName.indexOf("PhoneBook") > -1
					|| appClassName.indexOf("phonebook") > -1) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_contacts",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals(themeName.replaceAll(" ", "").toLowerCase(Locale.getDefault()))) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_default",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("email") || appName.equals("\u0e2d\u0e35\u200b\u0e40\u0e21\u0e25\u0e4c")
					|| appClassName.equals("com.android.email.activity.Welcome")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_email", "drawable",
							packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("folderclose")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_folder_close",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("folderopen")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_folder_open",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("gallery") || appName.equals("\u0e41\u0e01\u0e25\u0e40\u0e25\u0e2d\u0e23\u0e35\u0e48")
					|| appClassName.equals("com.cooliris.media.Gallery")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_gallery",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("maps")
					|| appClassName.equals("com.google.android.maps.driveabout.app.DestinationActivity")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_maps", "drawable",
							packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("market")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_market",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("messaging")
					|| appName.equals("\u0e02\u0e49\u0e2d\u200b\u0e04\u0e27\u0e32\u0e21")
					|| appClassName.equals("com.android.mms.ui.ConversationComposer")
					|| appClassName.equals("com.android.mms.ui.ConversationList")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_messaging",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("music")
					|| appClassName.equals("com.android.music.MusicBrowserActivity")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_music", "drawable",
							packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("settings")
					|| appClassName.equals("com.android.settings.Settings")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_settings",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("voicedialer")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_voice_dialer",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("voicesearch")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_voice_search",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("phone") || appName.equals("\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c")
					|| appClassName.equals("com.sec.android.app.dialertab.DialerTabActivity")
					|| appClassName.equals("com.sec.android.app.contacts.DialerEntryActivity")
					|| appClassName.equals("com.android.contacts.DialtactsActivity")
					|| appClassName.equals("com.android.contacts.PhoneContactsActivity")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_phone", "drawable",
							packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else if (appName.equals("calendar") || appName.equals("\u0e1b\u0e0f\u0e34\u0e17\u0e34\u0e19")
					|| appClassName.equals("com.android.calendar.LaunchActivity")) {
				if (resExtras != null) {
					int resId = resExtras.getIdentifier("icon_calendar",
							"drawable", packageName);
					icon = resExtras.getDrawable(resId);
				}

			} else {
				// Apps matching no branch keep their own icon, which is still redrawn and layered
				// below.
				icon = info.loadIcon(packageManager);
			}

		} catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
			// Theme package or theme icon not found: fall back to the app's own icon
			icon = info.loadIcon(activity.getPackageManager());
		}
		
		// The chosen icon is redrawn into an ARGB bitmap at the requested size, so every result
		// starts at the caller's dimensions. Bitmap.createBitmap throws when either dimension is
		// zero or negative.
		Bitmap bitmap = Bitmap.createBitmap(resourceBitmapWidth, resourceBitmapHeight, Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(bitmap); 
		 icon.setBounds(0, 0, resourceBitmapWidth, resourceBitmapHeight); 
		 icon.draw(canvas); 
		 
		 icon = new 
		 BitmapDrawable(activity.getResources(),bitmap);
		 icon.setBounds(0, 0, resourceBitmapWidth,resourceBitmapHeight);
		 
		 // Put the icon over a randomly chosen underlay
		 Drawable[] layers = new Drawable[2]; 
		 int imageId =
		 0;
		 boolean hasUnderlay= true;
		 int min =1;
		 int max =4;
		 Random r =new Random();
		 // nextInt(4) yields 0 to 3, so index runs from 1 to 4; for example, 2 selects
		 // "underlay_2".
		 int index = r.nextInt(max - min + 1) + min;
		 // The launcher's own underlay id is used only when this.resExtras is null.
		 imageId =activity.getResources().getIdentifier("underlay_"+index, "drawable",
		 activity.getPackageName()); 
		 // The underlay is looked up in the saved theme's package. On failure, the launcher's
		 // underlay_default is used with hasUnderlay false, so the icon gets no inset.
		 if(this.resExtras!=null){ 
			 try{ imageId
		 = this.resExtras.getIdentifier("underlay_"+index, "drawable",
		 packageName); layers[0] = this.resExtras.getDrawable(imageId);
		 }catch(Exception e){ 
			 imageId =activity.getResources().getIdentifier("underlay_default", "drawable",
		 activity.getPackageName());
		 layers[0] = activity.getResources().getDrawable(imageId)
		 ;
		 hasUnderlay =false; } }else{ layers[0] =
		 activity.getResources().getDrawable(imageId); } layers[1] =icon;
		 
		 // Layer 0 is the underlay and layer 1 the icon, which is drawn on top.
		 LayerDrawable layerDrawable = new LayerDrawable(layers); icon =
		 getSingleDrawable(layerDrawable,hasUnderlay);
		 
		return icon;
		
	}
	
	private Drawable getSingleDrawable(LayerDrawable layerDrawable,boolean hasUnderlay) {
		// Size is read before the inset is set, so the inset shrinks the icon inside the underlay
		// rather than enlarging the bitmap.
		int heightInPixels = layerDrawable.getIntrinsicHeight();
		int widthInPixels = layerDrawable.getIntrinsicWidth();
		
		int insetLeft = 8;
		int insetTop =8;
		int insetRight =8;
		int insetBottom =8;
		
		if(!hasUnderlay){
			insetLeft = 0;
			insetTop =0;
			insetRight =0;
			insetBottom =0;
		}
		// Only layer 1, the icon, is inset. With a 72x72 underlay and an 8-pixel inset, the icon
		// is scaled into the 56x56 area from 8 to 64.
		layerDrawable.setLayerInset(1,
				insetLeft,
				insetTop,
				insetRight,
				insetBottom);

		// The layers are flattened into one bitmap at the layer drawable's intrinsic size and
		// returned as a single BitmapDrawable.
		Bitmap bitmap = Bitmap.createBitmap(widthInPixels, heightInPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		layerDrawable.setBounds(0, 0, widthInPixels, heightInPixels);
		layerDrawable.draw(canvas);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
		bitmapDrawable.setBounds(0, 0, widthInPixels, heightInPixels);
		return bitmapDrawable;
	}
}
