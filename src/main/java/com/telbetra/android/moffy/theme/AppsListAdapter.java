/*
 * Builds the icon shown for each launcher entry in a grid. getView binds a ResolveInfo's label and
 * a themed icon to a recycled or newly inflated cell. changeIconTheme reads the current theme name
 * and package from the PREFS_THEME preferences, picks a theme drawable for recognised apps or the
 * app's own icon, flattens it and stacks it over an underlay. getSingleDrawable then renders that
 * two-layer stack into one bitmap. The activity field is shared state: getView assigns it from the
 * adapter's context and both helpers read it, so they only work after getView has run.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.android.moffy.launcher.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class AppsListAdapter extends ArrayAdapter<ResolveInfo> {

	/**
	 * The same list object handed to ArrayAdapter; getView reads rows from this reference directly
	 * rather than through getItem.
	 */
	private ArrayList<ResolveInfo> items;
	/**
	 * Null until the first getView call, which reassigns it from getContext() on every bind.
	 */
	private Activity activity;

	public AppsListAdapter(Context context, int textViewResourceId,
			ArrayList<ResolveInfo> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Throws ClassCastException if the adapter was created with a context that is not an
		// Activity.
		activity = (Activity) getContext();
		View v = convertView;
		// A recycled cell offered by the grid is reused; only a null convertView inflates a new
		// layout.
		if (v == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.gridview_icon_layout, null);
		}
		ResolveInfo info = items.get(position);

		if (info != null) {
			PackageManager pm = activity.getPackageManager();
			String title = info.loadLabel(pm).toString();
			// This icon supplies its intrinsic size to changeIconTheme, which loads the app icon
			// again itself and returns a new drawable that replaces this one.
			Drawable icon = info.loadIcon(pm);

			icon = changeIconTheme(info, icon.getIntrinsicHeight(),
					icon.getIntrinsicWidth());
			TextView txtView = (TextView) v.findViewById(R.id.txtName);

			ImageView imageView = (ImageView) v.findViewById(R.id.txtImage);
			ImageView imgActive = (ImageView) v.findViewById(R.id.imgActive);

			// Hidden on every bind, including recycled cells, so no cell shows this marker.
			if(imgActive!=null) {
				imgActive.setVisibility(View.INVISIBLE);
			}
			
			
			if (txtView != null) {
				txtView.setText(title);
			}
			if (imageView != null) {
				// icon_default only fixes the cell's icon size: with a 72x72 icon_default, every
				// themed icon is redrawn into a 72x72 bitmap, so all cells match whatever size
				// changeIconTheme produced.
				Drawable imgDd = activity.getResources().getDrawable(
						R.drawable.icon_default);

				int width = imgDd.getIntrinsicWidth();
				int height = imgDd.getIntrinsicHeight();

				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				icon.setBounds(0, 0, width, height);
				icon.draw(canvas);
				
				// Built with the activity's Resources so the drawable takes the display's density.
				icon = new BitmapDrawable(activity.getResources(),bitmap);
				
				icon.setBounds(0, 0, width, height);
				imageView.setImageDrawable(icon);

			}
		}
		return v;
	}

	/**
	 * Picks the theme's drawable for well-known apps, or the app's own icon otherwise, flattens it
	 * to a bitmap and stacks it on an underlay. The theme package must export an activity named
	 * package + "." + themeName. If that lookup throws NameNotFoundException, the app icon is used
	 * and resExtras stays null.
	 */
	private Drawable changeIconTheme(ResolveInfo info, int height, int width) {
		Drawable icon = null;

		SharedPreferences themePrefs = activity.getSharedPreferences(
				"PREFS_THEME", Activity.MODE_PRIVATE);

		String themeName = themePrefs.getString("KEY_THEME_NAME", "Launcher");
		// The defaults name the launcher's own package, so without a saved theme the launcher
		// itself is looked up as the theme package.
		String packageName = themePrefs.getString("KEY_THEME_PACKAGE", "com.telbetra.android.moffy.launcher");

		// With the defaults this gives com.telbetra.android.moffy.launcher.Launcher.
		String className = packageName + "." + themeName;
		String appClassName = "";
		Resources resExtras = null;

		try {
			PackageManager packageManager = activity.getPackageManager();
			ComponentName componentName = new ComponentName(packageName,
					className);
			ActivityInfo activityInfo = packageManager.getActivityInfo(
					componentName, 0);
			resExtras = packageManager
					.getResourcesForApplication(activityInfo.applicationInfo);
			String appName = info.loadLabel(packageManager).toString();

			// Strips spaces and lowercases with the default locale, e.g. "Voice Dialer" becomes
			// "voicedialer", the form every label test below compares against.
			if (appName != null) {
				appName = appName.replaceAll(" ", "").toLowerCase(
						Locale.getDefault());
			}

			// get app class name / component name
			Intent intent = new Intent();
			// Built from the entry's package and activity name, so appClassName is the launcher
			// activity's class; this lets an app match a branch even when its label differs from
			// the expected one.
			intent.setComponent(new ComponentName(
					info.activityInfo.applicationInfo.packageName,
					info.activityInfo.name));
			if (intent.getComponent() != null)
				appClassName = intent.getComponent().getClassName();

			int id;
			// Branches are tested in order and the first match wins. Each compares the normalised
			// label, alternative labels written as Unicode escapes, or known activity class names,
			// then loads the matching icon_* drawable from the theme package. An id of 0 from
			// getIdentifier makes getDrawable throw Resources.NotFoundException, which this method
			// does not catch, so a theme must define every icon_* name it can be asked for.
			if (appName.equals("browser")||appName.equals("internet")||appName.equals("\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u200b\u0e40\u0e19\u0e47\u0e15")
					|| appClassName.equals("com.android.browser.BrowserActivity")) {
				//##### Handle Browser icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_browser", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("calculator") || appName.equals("\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u200b\u0e04\u0e34\u0e14\u200b\u0e40\u0e25\u0e02")
					|| appClassName.equals("com.android.calculator2.Calculator")) {
				//##### Handle Calculator icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_calculator", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("camera") || appName.equals("\u0e01\u0e25\u0e49\u0e2d\u0e07\u200b\u0e16\u0e48\u0e32\u0e22\u200b\u0e23\u0e39\u0e1b")
					|| appClassName.equals("com.lge.camera.CameraApp")) {
				//##### Handle Camera icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_camera", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("contacts") || appName.equals("\u0e23\u0e32\u0e22\u200b\u0e0a\u0e37\u0e48\u0e2d")
					|| appClassName.equals("com.android.contacts.DialtactsContactsEntryActivity")
					|| appClassName.equals("com.sec.android.app.contacts.PhoneBookTopMenuActivity")
					|| appClassName.equals("com.sec.android.app.contacts.PhoneBookSplitTopMenuActivity")
					|| appClassName.equals("com.android.contacts.activities.ContactTabBrowserActivity")
					|| appClassName.equals("com.sec.android.app.contacts.ContactsEntryActivity")
					|| appClassName.indexOf("PhoneBook") > -1
					|| appClassName.indexOf("phonebook") > -1) {
				//##### Handle Contacts icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_contacts", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals(themeName.replaceAll(" ", "").toLowerCase(Locale.getDefault()))) {
				//##### Handle App icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_default", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("email") || appName.equals("\u0e2d\u0e35\u200b\u0e40\u0e21\u0e25\u0e4c")
					|| appClassName.equals("com.android.email.activity.Welcome")) {
				//##### Handle Email icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_email", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("folderclose")) {
				//##### Handle Folder Close icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_folder_close",
							"drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("folderopen")) {
				//##### Handle Folder Open icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_folder_open",
							"drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("gallery") || appName.equals("\u0e41\u0e01\u0e25\u0e40\u0e25\u0e2d\u0e23\u0e35\u0e48")
					|| appClassName.equals("com.cooliris.media.Gallery")) {
				//##### Handle Gallery icon theme #####//
				if (resExtras != null) {
					id = resExtras
							.getIdentifier("icon_gallery", "drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("maps")
					|| appClassName.equals("com.google.android.maps.driveabout.app.DestinationActivity")) {
				//##### Handle maps icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_maps", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("market")) {
				//##### Handle market icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_market", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("messaging") || appName.equals("\u0e02\u0e49\u0e2d\u200b\u0e04\u0e27\u0e32\u0e21")
					|| appClassName.equals("com.android.mms.ui.ConversationComposer")
					|| appClassName.equals("com.android.mms.ui.ConversationList")) {
				//##### Handle Messaging icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_messaging",
							"drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("music") || appClassName.equals("com.android.music.MusicBrowserActivity")) {
				//##### Handle Music icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_music", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("settings")
					|| appClassName.equals("com.android.settings.Settings")) {
				//##### Handle Settings icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_settings", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("voicedialer")) {
				//##### Handle voicedialer icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_voice_dialer",
							"drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("voicesearch")) {
				//##### Handle voicesearch icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_voice_search",
							"drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if (appName.equals("phone") || appName.equals("\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c")
					|| appClassName.equals("com.sec.android.app.dialertab.DialerTabActivity")
					|| appClassName.equals("com.sec.android.app.contacts.DialerEntryActivity")
					|| appClassName.equals("com.android.contacts.DialtactsActivity")
					|| appClassName.equals("com.android.contacts.PhoneContactsActivity")) {
				//##### Handle phone icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_phone", "drawable",
							packageName);
					icon = resExtras.getDrawable(id);
				}
			} else if(appName.equals("calendar") || appName.equals("\u0e1b\u0e0f\u0e34\u0e17\u0e34\u0e19")
					|| appClassName.equals("com.android.calendar.LaunchActivity")) {
				//##### Handle calendar icon theme #####//
				if (resExtras != null) {
					id = resExtras.getIdentifier("icon_calendar",
							"drawable", packageName);
					icon = resExtras.getDrawable(id);
				}
			} else {
				// Unrecognised apps keep their own icon but, since resExtras is set, still get the
				// theme's underlay below.
				icon = info.loadIcon(packageManager);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Theme package not found: fall back to the app's own icon
			icon = info.loadIcon(activity.getPackageManager());
		}

		// Drawables without a fixed size, such as colour drawables, report -1. Bitmap.createBitmap
		// rejects sizes of zero or less, so a 36x36 pixel bitmap is used instead.
		int bitmapWidth = icon.getIntrinsicWidth();
		int bitmapHeight = icon.getIntrinsicHeight();
		if(bitmapWidth<=0 || bitmapHeight<=0) {
			bitmapWidth = 36;
			bitmapHeight = 36;
		}
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, bitmapWidth, bitmapHeight);
		icon.draw(canvas);

		icon = new BitmapDrawable(activity.getResources(),bitmap);
		icon.setBounds(0, 0, bitmapWidth, bitmapHeight);

		Drawable[] layers = new Drawable[2];

		boolean hasBackground = true;

		// Setting a random underlay for icon
		Random rand = new Random();
		// nextInt(4) + 1 yields 1 to 4, so the names are underlay_1 to underlay_4. A new Random on
		// each call means the same app can get a different underlay each time its cell is bound.
		int underlayIndex = rand.nextInt(4) + 1;
		// This id from the app's own resources is used only by the else branch; when theme
		// Resources exist it is replaced by the theme's lookup.
		int underlayId = activity
				.getResources()
				.getIdentifier(
						"underlay_" + underlayIndex,
						"drawable", activity.getPackageName());

		if (resExtras != null) {
			try {
				// If the theme lacks underlay_N, getDrawable of id 0 throws. The catch then uses
				// the app's underlay_default and clears hasBackground, which removes the icon
				// inset in getSingleDrawable.
				underlayId = resExtras.getIdentifier("underlay_"
						+ underlayIndex, "drawable", packageName);
				layers[0] = resExtras.getDrawable(underlayId);
			}catch (Exception e) {
				underlayId = activity
						.getResources()
						.getIdentifier(
								"underlay_default",
								"drawable", activity.getPackageName());
				layers[0] = activity.getResources().getDrawable(underlayId);
				hasBackground = false;
			}
		} else {
			layers[0] = activity.getResources().getDrawable(underlayId);
		}

		// Setting a icon
		layers[1] = icon;

		// Layer 0 is the underlay and layer 1 is the icon. getSingleDrawable insets layer 1 by
		// index.
		LayerDrawable mDrawableLayer = new LayerDrawable(layers);

		return getSingleDrawable(mDrawableLayer, hasBackground);
	}

	// Get single icon drawable from LayerDrawable
	private Drawable getSingleDrawable(LayerDrawable mDrawableLayer,
			boolean hasBackground) {
		Drawable mDrawable;

		// Read before setLayerInset, while both insets are still 0, so the size is the larger of
		// the underlay's and the flattened icon's intrinsic sizes.
		int height = mDrawableLayer.getIntrinsicHeight();
		int width = mDrawableLayer.getIntrinsicWidth();

		// マージン分を考慮
		int l = 8;
		int r = 8;
		int t = 8;
		int b = 8;

		if (!hasBackground) {
			l = 0;
			r = 0;
			t = 0;
			b = 0;
		}

		// Layer 1 is the icon. 8 pixels on each side shrink it inside the underlay: on a 72x72
		// stack the icon is drawn in the 56x56 square from (8,8) to (64,64). Without a theme
		// underlay the inset is 0 and the icon fills the whole stack.
		mDrawableLayer.setLayerInset(1, l, t, r, b);

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		// The bounds are set to the size read before the insets, so the insets shrink the icon
		// inside that area instead of growing the bitmap.
		mDrawableLayer.setBounds(0, 0, width, height);
		mDrawableLayer.draw(canvas);

		mDrawable = new BitmapDrawable(activity.getResources(), bitmap);
		mDrawable.setBounds(0, 0, width, height);

		return mDrawable;
	}

}
