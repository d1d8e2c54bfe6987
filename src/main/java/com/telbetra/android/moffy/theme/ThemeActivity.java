/*
 * Shows a two-page theme screen in a swipeable pager. The first page is a grid filled by a loader
 * given a themes.xml URL, and tapping an item opens its store page. The second page is a grid of
 * installed themes, and picking one restarts the launcher with it. Each grid's list starts empty
 * and is handed, with its adapter, to an asynchronous loader that fills it later. Two menu buttons
 * in a horizontal scroll view stay in step with the pager: a button click sets the page, and a
 * page change selects the matching button and scrolls the menu toward it.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbetra.android.moffy.adapter.ThemePageAdapter;
import com.telbetra.android.moffy.info.ThemePageInfo;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.loader.ThemePageLoader;
import com.telbetra.android.moffy.util.ViewPagerAdapter;

import java.util.ArrayList;

public class ThemeActivity extends Activity {
    private final static String LOG_TAG = "ThemeActivity";
    
    /**
     * Adapter and list for the installed-theme grid; both are handed to the ThemeLoader, which
     * adds entries through this adapter.
     */
    private ThemeAdapter m_adapter;
    private ArrayList<ThemeInfo> m_themes = null;
    private ViewPager viewPager;
    private ArrayList<LinearLayout> featureLayoutList;
    private HorizontalScrollView menuScrollView;
    /**
     * Assigned only in alertHelloKittyIconHome; the click handler below declares its own local of
     * the same name.
     */
    private SharedPreferences settings;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.show_themes_layout);
        
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        menuScrollView = (HorizontalScrollView) findViewById(R.id.menu_scroll_view);
        
        featureLayoutList = new ArrayList<LinearLayout>();
        
        // feature 1: page content 
        LinearLayout featureLayout = (LinearLayout) View.inflate(this, R.layout.gridview, null);
        GridView list = (GridView)featureLayout.findViewById(R.id.gridview);
        
        ArrayList<ThemePageInfo> contentList = new ArrayList<ThemePageInfo>();
        // The adapter wraps contentList, which is still empty here; it gets filled after the grid
        // is already shown.
        ThemePageAdapter contentAdapter = new ThemePageAdapter(this, R.layout.gridview_content_layout
                , contentList, list);
        list.setAdapter(contentAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                ThemePageInfo info = (ThemePageInfo)parent.getAdapter().getItem(position);
                String appName = info.getContent_url();
                
                // A market: link needs an installed store app; without one, startActivity throws
                // ActivityNotFoundException and the same page opens as a web URL instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+appName)));
                }
            }  
        });
        
        String url = "http://themes.example/android/launcher/themes.xml";
        ThemePageLoader mainLoader = new ThemePageLoader();
        // The loader's fields are set before execute so they are in place when the task starts.
        mainLoader.activity = this;
        mainLoader.contentAdapter = contentAdapter;
        mainLoader.contentList = contentList;
        mainLoader.execute(url);
        
        // menu
        if(menuScrollView != null){
    		// Only the first two children of the menu row are wired, one per pager page in the
    		// same order, and button i selects page i. A failure such as a missing child is
    		// logged, and the loop goes on to the next button.
    		for(int i = 0; i < 2; i++){
    			try{
    				LinearLayout menuLayout = (LinearLayout) menuScrollView.getChildAt(0);
    				ImageButton btMenu = (ImageButton) menuLayout.getChildAt(i);
    				
    				if(i == 0){
    					btMenu.setSelected(true);
    				}
    				
    				// A final copy of the loop index lets the anonymous listener capture the value
    				// for this button.
    				final int page = i;
    				btMenu.setOnClickListener(new View.OnClickListener(){
    					@Override
    					public void onClick(View v){
    						viewPager.setCurrentItem(page);
    					}
    				});	
    			} catch (Exception e) {
    				Log.e(LOG_TAG, "Exception:", e);
    			}
            }
    	}
               
        // Pages are added in order, so pager index 0 is this grid and index 1 the installed-themes
        // grid, matching menu buttons 0 and 1.
        featureLayoutList.add(featureLayout);
        
        // feature 2: all themes
        LinearLayout featureLayout1 = (LinearLayout) View.inflate(this, R.layout.gridview, null);
        GridView list1 = (GridView)featureLayout1.findViewById(R.id.gridview);
        
        m_themes = new ArrayList<ThemeInfo>();
        m_adapter = new ThemeAdapter(this, R.layout.gridview_icon_layout, m_themes);
        list1.setAdapter(m_adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
            	ThemeInfo themeInfo = (ThemeInfo)parent.getItemAtPosition(position);
            	// "More Themes" is the class name of the last entry ThemeLoader appends. Choosing
            	// it opens the publisher's developer page and closes this screen.
            	if(themeInfo.getClassName().equals("More Themes"))
            	{
            		try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://developer?id=ExampleDev")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev")));
                    }
            		finish();
            	}
            	else
            	{
            		// Picking the theme already in use just closes the screen. Any other theme
            		// starts the launcher's main activity with the theme's class and package name
            		// as extras.
            		if(themeInfo.isActive())
            		{
            			finish();
            		}else
            		{
            			Intent i = new Intent(Intent.ACTION_MAIN);
                		i.setComponent(new ComponentName("com.telbetra.android.moffy.launcher",
                        "com.telbetra.android.moffy.launcher.Launcher"));
                		
                		Bundle bundle = new Bundle();
            			bundle.putString("theme_name",themeInfo.getClassName());
            			bundle.putString("theme_package",themeInfo.getPackageName());
            	
                		i.putExtras(bundle);               	
                		// The choice is also saved in the PREFS_THEME preferences. commit writes
                		// synchronously, so the values are stored before the launcher is started.
                		SharedPreferences settings = getSharedPreferences(
        	                    "PREFS_THEME", MODE_PRIVATE);
        	            SharedPreferences.Editor editor = settings.edit();
        	            editor.putString("KEY_THEME_NAME", themeInfo.getClassName());
        	            editor.putString("KEY_THEME_PACKAGE", themeInfo.getPackageName());
        	            editor.commit();
                		startActivity(i);
                		finish();
            		}            		
            	}
            }   
        });
        // The package of the theme in use arrives as the "theme_package" extra. When that extra is
        // absent, the value stays null, and ThemeLoader then marks the built-in launcher theme as
        // active.
        Bundle bundle = this.getIntent().getExtras();
        String activePackageName = null;
        if(bundle != null)
        {
        	activePackageName = bundle.getString("theme_package");
        }
        ThemeLoader contentLoader = new ThemeLoader();
        contentLoader.activity = this;
        contentLoader.contentAdapter = m_adapter;
        contentLoader.contentList = m_themes;
        contentLoader.activePackageName = activePackageName;
        // No arguments are passed; the loader works from the fields set just above.
        contentLoader.execute(new String[0]);
        
        
        featureLayoutList.add(featureLayout1);
        
        viewPager.setAdapter(new ViewPagerAdapter(featureLayoutList));
               
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int screen) {
            	try {
            		
            	
            	// The scroll offset grows by half of each earlier button's width plus 10 pixels,
            	// and the menu scrolls to the offset reached at the selected button. With
            	// 100-pixel buttons and page 1, button 0 adds 50 + 10 = 60, so the menu scrolls to
            	// x = 60. Every other button is deselected, and any exception is dropped.
            	int reduceWidthPixels = 0;
                LinearLayout menuLayout = (LinearLayout) menuScrollView.getChildAt(0);
                
                for(int i = 0; i < menuLayout.getChildCount(); i ++) {
                    
                    ImageButton btMenu = (ImageButton) menuLayout.getChildAt(i);
                    
                    if (screen == i) {
                        menuScrollView.scrollTo(reduceWidthPixels, 0);
                        btMenu.setSelected(true);
                    } else {
                        btMenu.setSelected(false);
                    }
                    reduceWidthPixels += btMenu.getWidth()/2 + 10;
                    
                }
            	} catch (Exception e) {
            	}
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // The panel opens a store search for the publisher. If no store app handles the market:
        // link, it falls back to the web developer page.
        LinearLayout layoutMoreThemes = (LinearLayout)findViewById(R.id.layoutMoreThemes); 
        layoutMoreThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:\"ExampleDev\"")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev")));
                }
            }
        });
    }
    /**
     * Opens ShowHelloKittyIconHomeApps unless the "isShow" flag in the SHOW_HK_ICON_HOME
     * preferences is true; a missing flag reads as false, so that screen opens.
     */
    private void alertHelloKittyIconHome()
    {
    	settings = getSharedPreferences("SHOW_HK_ICON_HOME", MODE_PRIVATE);
    	boolean isShow = settings.getBoolean("isShow", false);
    	if(!isShow)
    	{
    		Intent intent=new Intent(ThemeActivity.this,ShowHelloKittyIconHomeApps.class);
        	startActivity(intent);
    	}
    	
    }
}
