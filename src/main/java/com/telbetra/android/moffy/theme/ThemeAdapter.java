/*
 * Array adapter for the installed-theme grid. Each cell, reused when the grid passes back an old
 * view, shows a theme's name and icon, and shows a marker image only for the active theme.
 */
package com.telbetra.android.moffy.theme;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.android.moffy.launcher.R;

import java.util.ArrayList;

public class ThemeAdapter extends ArrayAdapter<ThemeInfo> {
    
    /**
     * The same list given to the superclass; getView reads entries from it by position, so entries
     * added through the adapter's add appear here.
     */
    private ArrayList<ThemeInfo> items;
    private Activity activity;
    
    public ThemeAdapter(Context context, int textViewResourceId, ArrayList<ThemeInfo> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // The context must be an Activity, because its layout inflater is used; any other context
        // fails this cast.
        activity = (Activity) this.getContext();
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = activity.getLayoutInflater();
            v = vi.inflate(R.layout.gridview_icon_layout, null);
        }
        ThemeInfo info = items.get(position);
        
        if (info != null) {
            TextView txtView = (TextView) v.findViewById(R.id.txtName);
            ImageView imageView = (ImageView) v.findViewById(R.id.txtImage);  
            if (txtView != null) {
                txtView.setText(info.getAppName());                            
            } 
            if (imageView!=null) {
            	imageView.setImageDrawable(info.getImage());
            }
            ImageView imgActive = (ImageView) v.findViewById(R.id.imgActive);
            // Both branches set the marker's visibility, so a recycled cell never keeps the marker
            // from an earlier theme. INVISIBLE keeps the marker's space, so every cell has the
            // same layout.
            if (imgActive != null && info.isActive()) {
            	imgActive.setVisibility(View.VISIBLE);
            } else {
            	imgActive.setVisibility(View.INVISIBLE);
            }
                  
        }
        return v;
    }

}
