/*
 * Runs the wallpaper lookup on a background thread while a progress dialog is shown, then pushes
 * the gathered entries into an adapter on the UI thread. activity and contentAdapter must be set
 * before execute(). doInBackground queries the package manager and fills contentList.
 * onPostExecute dismisses the dialog and copies contentList into contentAdapter in order. Each
 * entry pairs a Resources object with a drawable id from those resources.
 */
package com.telbetra.android.moffy.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.telbetra.android.moffy.adapter.WallpaperPageAdapter;
import com.telbetra.android.moffy.info.WallpaperPageInfo;
import com.telbetra.android.moffy.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects wallpapers: the built-in one first, then the "wallpaper" drawable from each launcher
 * activity whose package starts with com.telbetra.android.theme.
 */
public class WallpaperLoader extends AsyncTask<String, String, String> {

	private ProgressDialog m_ProgressDialog;

	public WallpaperPageAdapter contentAdapter;
	public ArrayList<WallpaperPageInfo> contentList;
	public Activity activity;

	private static final String LOG_TAG              = "WallpaperLoader";
    private static final boolean LOG_DEBUG           = false;
	
	/**
	 * Reassigned for each entry, so every list element is a separate object.
	 */
	private WallpaperPageInfo info;
	
	@Override
	protected String doInBackground(String... urlparams) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "doInBackground");

		// If an exception occurs before contentList is created, it stays null and onPostExecute
		// adds nothing. A later exception ends the loop but keeps the entries gathered so far.
		try {
		
			PackageManager pm = activity.getPackageManager();
			    
		    // Matches MAIN activities that declare both the DEFAULT and LAUNCHER categories. A
		    // package with several such activities yields one entry per activity.
		    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		    mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		    
		    List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
	  
		    contentList = new ArrayList<WallpaperPageInfo>();
		  
	  		info = new WallpaperPageInfo();
		    info.setRes(activity.getResources());
		    info.setResId(R.drawable.wallpaper);
		    contentList.add(info);
		      
		    for(int i=0;i < list.size(); i++) {
		    	ResolveInfo re = list.get(i);
	            String packageName = re.activityInfo.packageName;
	            String className = re.activityInfo.name;
	            // This is a prefix match, so any package name that begins with this string
	            // qualifies.
	            if(packageName.startsWith("com.telbetra.android.theme")) {
			        // A NameNotFoundException skips only this activity and the loop continues.
			        try {
						ComponentName componentName = new ComponentName(
								packageName,
								className);

						ActivityInfo activityInfo = pm
								.getActivityInfo(componentName, 0);
						
						Resources res_ext=pm.getResourcesForApplication(activityInfo.applicationInfo);
					    // getIdentifier returns 0 when the package has no drawable named
					    // wallpaper, and that entry is still added.
					    int resId =res_ext.getIdentifier("wallpaper", "drawable", packageName);

				    	info = new WallpaperPageInfo();
					    info.setRes(res_ext);
					    info.setResId(resId);
					    contentList.add(info);

					} catch (PackageManager.NameNotFoundException e) {
					}
	            }
	  	    } 
		} catch(Exception e)
		{
			Log.d(LOG_TAG, "Exception = " + e);
		}

        return null;
	}
    
    @Override
    protected void onPreExecute() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onPreExecute");
        super.onPreExecute();
        m_ProgressDialog = ProgressDialog.show(activity, null, "Loading, Please wait...", true);
    }
    
    @Override
    protected void onProgressUpdate(String... values) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onProgressUpdate");
        super.onProgressUpdate(values);
    }
    
	@Override
	protected void onPostExecute(String result) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onPostExecute");
		super.onPostExecute(result);
		// 다이얼로그 없애기 작업을 같이 넣습니다.
		m_ProgressDialog.dismiss();
		m_ProgressDialog = null;
		// Entries are added in collection order, so the built-in wallpaper stays first.
		if(contentList != null) {
			if(contentList.size() > 0) {
				int size = contentList.size();
				for(int i=0;i<size;i++)
					contentAdapter.add(contentList.get(i));
			}
			contentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCancelled() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "onCancelled");
		super.onCancelled();
	}

}
