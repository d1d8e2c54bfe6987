/*
 * Lets the user pick an installed app and returns it to the calling activity. onCreate sets the
 * layout and calls getListApps, which queries every launcher activity, sorts them by display label
 * and cuts the list into pages of twelve. Each page becomes a GridView backed by AppsListAdapter
 * plus one indicator dot, and the pages go to a ViewPagerAdapter. Tapping an app sets RESULT_OK
 * with its class and package names, echoes the icon_name and icon_id extras the caller sent, and
 * finishes, so the caller has to start this screen for a result.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.util.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowApps extends Activity {

	private static final String LOG_TAG = ShowApps.class.getSimpleName();
	private static final boolean LOG_DEBUG = false;

	private LinearLayout pageIndicator;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_apps);
		getListApps();
	}

	private void getListApps() {

		int numAppPerPage = 0;
		int numPage = 0;
		// 3 * 4 = 12 apps per page. For 30 apps the pages hold 12, 12 and 6, giving 3 pages and 3
		// dots.
		int appsPerPage = 3 * 4;

		try {
			PackageManager packageManager = this.getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolveInfoList = packageManager
					.queryIntentActivities(mainIntent, 0);

			// Sorting the application list by alphabet
			Collections.sort(resolveInfoList,
					new ResolveInfo.DisplayNameComparator(packageManager));

			// View pager & Page indicator
			// Get layout that contains the indicator ImageViews.
			pageIndicator = (LinearLayout) findViewById(R.id.pageIndicator);
			// Get view pager.
			viewPager = (ViewPager) findViewById(R.id.viewPager);

			if (resolveInfoList != null) {
				LinearLayout featureLayout;
				LinearLayout indicatorLayout;
				ArrayList<LinearLayout> featureLayoutList = new ArrayList<LinearLayout>();
				int i = 0;
				ArrayList<ResolveInfo> contentList = new ArrayList<ResolveInfo>();

				for (final ResolveInfo rInfo : resolveInfoList) {
					numAppPerPage++;
					i++;

					contentList.add(rInfo);

					// The second test closes the last partial page; without it the final 6 of
					// those 30 apps would never get a page.
					if (numAppPerPage == appsPerPage
							|| i == resolveInfoList.size()) {

						/************ generate page indicator **********************/
						indicatorLayout = (LinearLayout) View.inflate(this,
								R.layout.indicator_layout2, null);

						// Get reference for the indicator ImageView.
						ImageView indicator = (ImageView) indicatorLayout
								.findViewById(R.id.indicator);

						// Copied to a final local so each dot's listener jumps to its own page,
						// not to the counter's later value.
						final int screen = numPage;
						indicator.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								viewPager.setCurrentItem(screen);
							}
						});
						// Only the first dot starts selected, matching the pager's initial page 0.
						if (numPage == 0)
							indicator.setSelected(true);
						pageIndicator.addView(indicatorLayout);

						/************* generate page content **********************/
						// layout
						featureLayout = (LinearLayout) View
								.inflate(this, R.layout.show_apps_gridview,
										null);
						GridView gridView = (GridView) featureLayout
								.findViewById(R.id.gridview);
						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// getItem reads from this page's own adapter, so position counts
								// within the page, not within the full app list.
								ResolveInfo info = (ResolveInfo) parent.getAdapter().getItem(position);

								Intent intent = new Intent();                                    

								String className = info.activityInfo.name;
								String packageName = info.activityInfo.packageName;
								intent.putExtra("className", className);
								intent.putExtra("packageName", packageName);

								// get the icon name and icon id from previous activity  
								String icon_name = getIntent().getStringExtra("icon_name");
								// icon_id falls back to 0 when the caller did not send it.
								int icon_id = getIntent().getIntExtra("icon_id", 0);

								// put the data that passed to previous intent 
								intent.putExtra("icon_name", icon_name);
								intent.putExtra("icon_id", icon_id);

								setResult(RESULT_OK, intent);
								finish();
							}
						});
						AppsListAdapter contentAdapter = new AppsListAdapter(
								this, R.layout.gridview_icon_layout,
								contentList);
						gridView.setAdapter(contentAdapter);

						/************** generate page view pager ******************/
						featureLayoutList.add(featureLayout);

						numAppPerPage = 0;
						numPage++;
						// A fresh list for the next page, because the adapter just built keeps its
						// reference to the old one.
						contentList = new ArrayList<ResolveInfo>();
					}
				}

				Drawable imgDd = getResources().getDrawable(
						R.drawable.icon_default);

				// The pager's height is six times icon_default's intrinsic height, whatever number
				// of rows a page actually fills.
				int rowHeight = imgDd.getIntrinsicHeight() * 6;

				viewPager.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						rowHeight));

				ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
						featureLayoutList);
				viewPager.setAdapter(viewPagerAdapter);
				viewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							// Called when the page has been changed, update the
							// indicators accordingly.
							@Override
							public void onPageSelected(int position) {
								// Update the indicator.
								for (int i = 0; i < pageIndicator
										.getChildCount(); i++) {
									// Relies on pageIndicator holding exactly one child per page,
									// added in page order by the loop above.
									ImageView indicator = (ImageView) pageIndicator
											.getChildAt(i)
											.findViewById(R.id.indicator);

									if (i == position) {
										indicator.setSelected(true);
									} else
										indicator.setSelected(false);
								}
							}

							// Called when the scroll state changes.
							@Override
							public void onPageScrollStateChanged(int state) {

							}

							// Called during a scroll, with x and y values of
							// the page offset.
							@Override
							public void onPageScrolled(int position,
									float offset, int offsetPixels) {
							}
						});

			}
		} catch (Exception e) {

		}
	}

}
