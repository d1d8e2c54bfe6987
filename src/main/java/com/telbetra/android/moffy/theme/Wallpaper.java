/*
 * Wallpaper chooser: a gallery lists wallpapers that WallpaperLoader fills in the background.
 * Selecting a gallery item previews it in a large image. The set button decodes the selected item
 * and applies it as the system wallpaper. mIsWallpaperSet is cleared on every resume and set by
 * the first attempt, so only one set runs per resume.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telbetra.android.moffy.adapter.WallpaperPageAdapter;
import com.telbetra.android.moffy.info.WallpaperPageInfo;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.loader.WallpaperLoader;

import java.io.IOException;
import java.util.ArrayList;

public class Wallpaper extends Activity implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "Wallpaper";
    
    private Gallery mGallery;
    private ImageView mImage;
    /**
     * True once a set attempt has started since the last resume. It is not cleared on failure, so
     * after a failed attempt, further presses do nothing until the activity resumes again.
     */
    private boolean mIsWallpaperSet;

    private Button mButton;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_chooser);

        mImage = (ImageView)findViewById(R.id.galleryImage);

        mButton = (Button)findViewById(R.id.set);
        mButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button applies the item the gallery currently has selected; item clicks do
                // nothing on their own.
                WallpaperPageInfo info = (WallpaperPageInfo) mGallery.getAdapter().getItem(mGallery.getSelectedItemPosition());
                selectWallpaper(info);
            }
        });
       
        ArrayList<WallpaperPageInfo> contentList = new ArrayList<WallpaperPageInfo>();
        WallpaperPageAdapter contentAdapter = new WallpaperPageAdapter(this, R.layout.gridview_content_layout
                , contentList, mGallery);
        
        
        mGallery = (Gallery) findViewById(R.id.gallery);
        mGallery.setAdapter(contentAdapter);
        mGallery.setOnItemSelectedListener(this);
        mGallery.setOnItemClickListener(this);
        
        WallpaperLoader mainLoader = new WallpaperLoader();
        mainLoader.activity = this;
        mainLoader.contentAdapter = contentAdapter;
        mainLoader.contentList = contentList;
        // No arguments are passed; the loader's activity, adapter and list fields are set just
        // before execute.
        mainLoader.execute(new String[0]);
    }

    

    @Override
    protected void onResume() {
        super.onResume();
        mIsWallpaperSet = false;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        WallpaperPageInfo info = (WallpaperPageInfo) parent.getAdapter().getItem(position);
        // The preview comes from the Resources object and id stored in the entry, not from this
        // activity's own resources.
        mImage.setImageDrawable(info.getRes().getDrawable(info.getResId()));
    }
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    /**
     * synchronized together with the flag lets only the first caller past the check; later calls
     * see the flag set and return without doing anything.
     */
    private synchronized void selectWallpaper(WallpaperPageInfo info) {
        if (!mIsWallpaperSet) {
            mIsWallpaperSet = true;
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(info.getRes(), info.getResId());
                if (bitmap != null) {
                    setWallpaper(bitmap);
                    // The bitmap is recycled once the wallpaper has been set, and a collection is
                    // requested to free its memory early.
                    bitmap.recycle();
                    System.gc();
                    setResult(RESULT_OK);
                    // RESULT_OK is returned only after a successful set. On IOException, or when
                    // the image does not decode, the screen stays open.
                    finish();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to set wallpaper " + e);
            }
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Ignore all touch events
        return true;
    }
}
