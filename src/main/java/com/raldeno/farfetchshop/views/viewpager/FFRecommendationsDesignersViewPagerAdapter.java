/*
 * Generic base pager adapter holding a list of items and a Glide RequestManager for subclasses to
 * load images with. Each page object is expected to be the page View itself, because
 * isViewFromObject() compares identity and destroyItem() removes the object as a view. Subclasses
 * supply instantiateItem(), which adds that view to the container.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class FFRecommendationsDesignersViewPagerAdapter<T> extends PagerAdapter {

    protected final List<T> mItems;
    protected final RequestManager glideRequest;

    public FFRecommendationsDesignersViewPagerAdapter(final RequestManager glideRequest, final List<T> items) {
        this.glideRequest = glideRequest;
        // The list is kept as given. setItems() later changes it in place, so it must be mutable,
        // and the caller's list changes with it.
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(final List<T> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        // Called after the replacement so that the pager reads the new count and refreshes its
        // pages.
        notifyDataSetChanged();
    }
}
