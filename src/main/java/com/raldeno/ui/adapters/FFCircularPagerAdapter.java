package com.raldeno.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.raldeno.core.images.ImageLoader;

import java.util.List;

/**
 * Looping pager adapter: when there is more than one item, an extra page is added on each end so the
 * last page connects to the first page and the first page connects to the last page, letting the user
 * swipe through the items indefinitely.
 */
public abstract class FFCircularPagerAdapter<T> extends PagerAdapter {

    /**
     * Three items give five pages: positions 0 to 4 show data indices 2, 0, 1, 2, 0. With one item
     * there is one page, and an empty list gives no pages at all.
     */
    protected final List<T> mItems;
    protected Object mLastItem;
    protected Object mFirstItem;
    protected ImageLoader mImageLoader;

    public FFCircularPagerAdapter(ImageLoader imageloader, List<T> items) {
        mItems = items;
        mImageLoader = imageloader;
    }

    @Override
    public int getCount() {
        // with a single item (or none), do not expand page size
        return mItems.size() > 1 ? mItems.size() + 2 : mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int size = mItems.size();
        int indexInData;

        // wrap the index
        if (position == 0 || position == size) {

            // these positions show the last item of the data source
            indexInData = size - 1;
            // mLastItem and mFirstItem keep the page created last for that data index, whichever
            // end of the pager created it.
            return mLastItem = getInstantiatedItem(container, indexInData);

        } else if (position == 1 || position == size + 1) {

            // these positions show the first item of the data source
            indexInData = 0;
            return mFirstItem = getInstantiatedItem(container, indexInData);

        } else {
            indexInData = position - 1;
            return getInstantiatedItem(container, indexInData);
        }
    }

    /**
     * Must add the page view to the container and return that same View. destroyItem casts the
     * object to View, and isViewFromObject compares by identity.
     */
    public abstract Object getInstantiatedItem(ViewGroup container, int indexInData);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Takes an index into the data list, not a pager position. Convert a pager position with
     * getItemIndex first.
     */
    public final T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The index of underlying data source
     */
    public int getItemIndex(int position) {
        int size = mItems.size();
        // positions 0 and size map to the last item, 1 and size + 1 to the first item
        if (position == 0 || position == size) {
            return size - 1;
        } else if (position == 1 || position == size + 1) {
            return 0;
        }
        return position - 1;
    }

    public int getItemsCount() {
        return mItems.size();
    }
}
