/*
 * Binds ThemePageInfo items to cells of a GridView, showing each item's name and a picture fetched
 * through AsyncImageLoader. getView builds a cell, tags its ImageView with the image URL and asks
 * the loader for the drawable. A drawable returned at once is set directly. The callback instead
 * looks the URL up in the grid by tag, so a late picture lands only on a cell still carrying that
 * URL. ViewCache keeps a cell's title and image views once they are looked up.
 */
package com.telbetra.android.moffy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.android.moffy.info.ThemePageInfo;
import com.telbetra.android.moffy.launcher.R;
import com.telbetra.android.moffy.util.AsyncImageLoader;

import java.util.ArrayList;

public class ThemePageAdapter extends ArrayAdapter<ThemePageInfo>
{
    private ArrayList<ThemePageInfo> items;
    private Activity activity;
    /**
     * Grid searched by tag in the load callback; it must be the grid this adapter fills, or loaded
     * pictures find no cell to go on.
     */
    private GridView listView;
    private AsyncImageLoader    asyncImageLoader;
    
    public ThemePageAdapter( Context context, int textViewResourceId ,ArrayList<ThemePageInfo> items, GridView listView ) 
    {
        super( context, textViewResourceId, items );
        this.items = items;
        this.listView = listView;
        // One loader per adapter, shared by every cell.
        this.asyncImageLoader = new AsyncImageLoader();
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup parent ) 
    {
        // getContext must be an Activity, since its layout inflater is used; any other Context
        // makes this cast throw.
        activity = (Activity)getContext();
        View rowView = convertView;
        
        if (rowView == null) 
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate( R.layout.gridview_content_layout, null );

            ViewCache viewCache = new ViewCache(rowView);
            rowView.setTag(viewCache);
        } 
        else 
        {
            ViewCache viewCache = (ViewCache) rowView.getTag();
        }
        
        final ThemePageInfo themePageInfo = items.get(position);
        if (themePageInfo != null) 
        {
            String image_url = themePageInfo.getImage_url();
            
            LayoutInflater inflater = activity.getLayoutInflater();
            // When the item is non-null a new cell is inflated and tagged again, so in that case
            // the returned view is always freshly built and the recycled one prepared above is not
            // used.
            rowView = inflater.inflate( R.layout.gridview_content_layout, null );
            ViewCache viewCache = new ViewCache(rowView);
            rowView.setTag(viewCache);
            
            // A null URL or "#" means the item has no picture, and the ImageView keeps its layout
            // default.
            if( image_url != null && !image_url.equals("#")  ) 
            {
                ImageView imageView = viewCache.getImageView();
              
                if(image_url != null){
                    // This tag is what the callback matches with findViewWithTag; a cell no longer
                    // in the grid, or carrying another URL, does not match, so the picture is
                    // dropped rather than shown on the wrong cell.
                    imageView.setTag(image_url);
                }
                
                Drawable cachedImage = null;
                
                // Any exception from the loader is swallowed, leaving the cell without a picture.
                try{
                    cachedImage = asyncImageLoader.loadDrawable(image_url, new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                            ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
                            if (imageViewByTag != null) {
                                System.gc();
                                imageViewByTag.setImageDrawable(imageDrawable);
                            }
                        }
                    });
                }catch( Exception e )
                {
                }
                
                 
                // A non-null return means the loader could supply the drawable immediately, so it
                // is set now instead of waiting for the callback.
                if (cachedImage != null) 
                {
                    System.gc();
                    imageView.setImageDrawable(cachedImage);
                    
                }
               
                
            }
            TextView title = viewCache.getTitle();
            if( title != null ) 
            {
                // getName must not return null here, or this line throws.
                title.setText( themePageInfo.getName().trim() );
               
            }
            
        }
        return rowView;
    }

    /**
     * Looks up each child view on first request and keeps it, so later calls skip findViewById.
     */
    public class ViewCache 
    {
        private View baseView;
        private TextView title;
        private ImageView imageView;

        public ViewCache(View baseView) 
        {
            this.baseView = baseView;
        }
        
        public TextView getTitle() 
        {
            if( title == null )
            { 
                title = (TextView) baseView.findViewById( R.id.txtName );
            }
            return title;
        }
 
        
        public ImageView getImageView() 
        {
            if(imageView == null)
            { 
                imageView = (ImageView) baseView.findViewById(R.id.txtImage);
            }
            return imageView;
        }
    }
}
