package com.drasadex.app.widget.bannerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a BannerView. Subclasses give the page count and a view for each position, which may
 * reuse convertView, a page view that has left the pager.
 */
public abstract class BannerAdapter extends PagerAdapter {

    private final List<View> mRecycled = new ArrayList<>();

    public abstract View getView(int position, View convertView);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
        View view = getView(position, convertView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mRecycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
