/*
 * Background task that builds the installed-theme list. The built-in launcher theme comes first,
 * then each launcher activity whose package starts with the theme prefix, then a "More Themes"
 * entry. A progress dialog is shown before the scan and dismissed after it. The scan replaces the
 * contentList field with a new list, and onPostExecute copies its entries into the adapter one by
 * one. The caller sets activity, contentAdapter and contentList before execute, and sets
 * activePackageName when a theme is in use.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.telbetra.android.moffy.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeLoader extends AsyncTask<String, String, String>
{
	private final static String LOG_TAG = "ThemeLoader";
    private final static boolean LOG_DEBUG = false;
    
    /**
     * Prefix that marks a package as a theme. The launcher's own package does not start with it,
     * so the built-in entry is added by hand and never appears twice.
     */
    private final static String QUERY_PACKAGE_NAME = "com.telbetra.android.theme";
    
    private ProgressDialog m_ProgressDialog;

    public Activity activity; 
    public ThemeAdapter contentAdapter; 
    public ArrayList<ThemeInfo> contentList; 
    /**
     * Package of the theme in use; null means the built-in launcher theme.
     */
    public String activePackageName; 
    
	@Override
	protected String doInBackground(String... params)
	{
		// Params are ignored and the result is always null; all output goes through contentList.
		getListTheme();
		return null;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        m_ProgressDialog = ProgressDialog.show(activity, null,
        "Loading, Please wait...", true);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        
        // Entries go in one at a time through the adapter, so they land in the list the adapter
        // wraps, not in the new list that getListTheme built.
        if (contentList != null && contentList.size() > 0) {
            contentAdapter.notifyDataSetChanged();
            for (int i = 0; i< contentList.size(); i++)
            {
            	contentAdapter.add(contentList.get(i));
            }
        }
        contentAdapter.notifyDataSetChanged();
        // A failure while dismissing is ignored, and the field is cleared only when dismiss
        // returns normally.
        try {
            m_ProgressDialog.dismiss();
            m_ProgressDialog = null;
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    private void getListTheme()
    {
        try
        {
            PackageManager packageManager = activity.getPackageManager();

            // Matching MAIN with both the DEFAULT and LAUNCHER categories returns the activities
            // that apps expose to a launcher.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> list = packageManager.queryIntentActivities(mainIntent, 0);
            
            contentList = new ArrayList<ThemeInfo>();
            ThemeInfo themeInfo= new ThemeInfo();
            themeInfo.setClassName("Launcher");

            themeInfo.setAppName(activity.getResources().getString(R.string.application_name));
            themeInfo.setPackageName("com.telbetra.android.moffy.launcher");
            themeInfo.setImage(activity.getResources().getDrawable(R.drawable.icon_default));
            // The built-in entry is active when no theme package was passed, or when the passed
            // package is the launcher's own.
            if(activePackageName ==null)
            	themeInfo.setActive(true);
            if(activePackageName!=null && activePackageName.equals("com.telbetra.android.moffy.launcher"))
            {
            	themeInfo.setActive(true);
            }
            contentList.add(themeInfo);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = list.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                if(packageName.startsWith(QUERY_PACKAGE_NAME))
                {
                	try
                	{
                		ComponentName componentName = new ComponentName(
                                packageName, className);	
                		ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, 0);
                		Resources resExtras = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
                		// A theme package must provide a drawable named icon_default and a string
                		// named app_name. getIdentifier returns 0 for a missing name, and looking
                		// up id 0 throws Resources.NotFoundException, which is caught below.
                		int resId = resExtras.getIdentifier("icon_default", "drawable", packageName);
                		
                		Drawable image = resExtras.getDrawable(resId);
                		resId = resExtras.getIdentifier("app_name", "string", packageName);
                		String appName = resExtras.getString(resId);
                		
                		themeInfo = new ThemeInfo();
                		
                		// The stored class name drops the package prefix, so package
                		// com.telbetra.android.theme.blue with class
                		// com.telbetra.android.theme.blue.Main gives "Main".
                		themeInfo.setClassName(className.replace(packageName+".",""));
                		themeInfo.setPackageName(packageName);               		
                		themeInfo.setImage(image);
                		themeInfo.setAppName(appName);
                		if(activePackageName!=null && activePackageName.equals(packageName))
                		{
                			themeInfo.setActive(true);
                		}
                		contentList.add(themeInfo);
                	}	    	     
                	catch (PackageManager.NameNotFoundException | Resources.NotFoundException e)
                	{
                		// A package that cannot be looked up, or lacks those resources, is logged and
                		// skipped.
                		Log.d("ListTheme", "NameNotFoundException = " + e);
                	}
                }
            }
        }
            // Last comes the entry that opens the publisher's store page.
            themeInfo = new ThemeInfo();
            themeInfo.setClassName("More Themes");
            themeInfo.setAppName("More Themes");
            themeInfo.setImage(activity.getResources().getDrawable(R.drawable.more_theme));
            contentList.add(themeInfo);
        }catch (Exception e){
        
        }     
    }
	
}
