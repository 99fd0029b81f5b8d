package com.raldeno.farfetchshop.views.widgets.viewpager;

import androidx.viewpager.widget.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * Adds infinite swipe gesture feature. Subclasses implement {@link #getInstantiatedItem(ViewGroup, int)}, which
 * replaces {@link #instantiateItem(ViewGroup, int)}. This adapter automatically duplicates the edge elements of the items
 * to add the infinite swipe feature, so edge items are instantiated twice.
 *
 * If you are swiping until the first item, it means the ViewPager's index is equals to 0, you'll see the last element on your screen.
 * Otherwise, if you are swiping until the last item (the ViewPager's index will equal {@link #getCount()} - 1), you'll see the
 * first element. So, if you have N items (N > 1), the getCount() method will return N + 2;
 *
 */
public abstract class FFCircularPagerAdapter<T> extends PagerAdapter {

    /**
     * The real items. Pager positions are offset by one from these indices, so getItem takes an
     * item index, not a pager position.
     */
    protected final List<T> mItems;
    protected RequestManager mGlideRequest;
    /**
     * These hold the view most recently built for the duplicated edge positions. Each is
     * overwritten when either copy is instantiated again.
     */
    protected Object mFirstItem;
    protected Object mLastItem;

    public FFCircularPagerAdapter(RequestManager glideRequest, List<T> items) {
        mItems = items;
        this.mGlideRequest = glideRequest;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Only lists of two or more get the two edge duplicates. For 3 items the count is 5; for
        // one item it is 1, and for none it is 0.
        return mItems.size() > 1 ? mItems.size() + 2 : mItems.size();
    }

    public final T getItem(int position) {
        return mItems.get(position);
    }

    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int size = mItems.size();
        // For N items, position 0 and position N both show item N-1. Positions 1 and N+1 both show
        // item 0. Any other position p shows item p-1.
        if (position == 0 || position == size) {

            Log.d("ZOOM", "first");

            // Lets instantiate the last View
            mLastItem = getInstantiatedItem(container, size - 1);
            return mLastItem;
        } else if (position == 1 || position == size + 1) {
            // Lets instantiate the first View
            mFirstItem = getInstantiatedItem(container, 0);
            return mFirstItem;
        } else {
            return getInstantiatedItem(container, position - 1);
        }
    }

    protected abstract Object getInstantiatedItem(ViewGroup container, int position);

}
