/*
 * Serves pages from the list of layouts given at construction. instantiateItem attaches the layout
 * at a position to the pager and returns it as the page's key, destroyItem detaches it, and
 * isViewFromObject matches a page to its key by identity.
 */
package com.telbetra.android.moffy.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Pages a fixed list of layouts: page i is the i-th layout.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<LinearLayout> views;

    public ViewPagerAdapter(ArrayList<LinearLayout> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Not a PagerAdapter method; it returns the layout whether or not it is attached.
     */
    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so a layout must be removed by destroyItem before it is
        // added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
