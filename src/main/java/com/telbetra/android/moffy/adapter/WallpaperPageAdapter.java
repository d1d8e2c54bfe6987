/*
 * Binds a list of WallpaperPageInfo to grid cells. getView reuses the recycled cell or inflates
 * gridview_content_layout, then puts the wallpaper's drawable into the cell's txtImage view.
 */
package com.telbetra.android.moffy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telbetra.android.moffy.info.WallpaperPageInfo;
import com.telbetra.android.moffy.launcher.R;

import java.util.ArrayList;

/**
 * Shows each wallpaper of the gallery as its own image.
 */
public class WallpaperPageAdapter extends ArrayAdapter<WallpaperPageInfo>
{
    public WallpaperPageAdapter( Context context, int textViewResourceId, ArrayList<WallpaperPageInfo> items, Gallery gallery )
    {
        super( context, textViewResourceId, items );
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        View rowView = convertView;
        if (rowView == null)
        {
            // The context must be an Activity, because its layout inflater is reached through a
            // cast; the cell is inflated without a parent.
            rowView = ((Activity)getContext()).getLayoutInflater().inflate( R.layout.gridview_content_layout, null );
        }
        WallpaperPageInfo info = getItem(position);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.txtImage);
        // The drawable is looked up in the info's own Resources, so a resId from another package
        // resolves there and not in this adapter's context.
        imageView.setImageDrawable(info.getRes().getDrawable(info.getResId()));
        return rowView;
    }
}
