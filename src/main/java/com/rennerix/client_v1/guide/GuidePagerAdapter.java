/*
 * Serves a fixed list of prebuilt page views to a ViewPager, using each view itself as the page
 * key so isViewFromObject is a plain identity check.
 */
package com.rennerix.client_v1.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;

    public GuidePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of throwing.
        return (pages != null) ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Existing views are attached rather than inflated, so a page that is destroyed and later
        // re-instantiated is the same View object.
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
