package com.raldeno.farfetchshop.views.widgets.viewpager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Note this ViewPager expects a FFCircularPagerAdapter. Otherwise, an IllegalArgumentException is thrown.
 * The ViewPager works in a circular way. To deal with this, this ViewPager wraps its internal OnPageChangeListener (called
 * internalPageListener) to "fix" the selected view index. For example, imagine we have a FFCircularViewPager with 3 items. We will
 * have 5 pages (because the edges are duplicated to simulate infinite scroll). The first visible item has index 1 and the last
 * index 3. When the pager lands on index 0 or on the last index, the position is reset to the matching real item after a short
 * delay. The external listeners are notified with the index minus 1. For example, if the index is 3, listeners get 2; if it is 1,
 * they get 0. This is why a list of OnPageChangeListener is kept. Take a look at
 * {@link #addOnPageChangeListener(OnPageChangeListener)} method.
 *
 */

public class FFCircularViewPager extends ViewPager {

    /**
     * This must be assigned before addOnPageChangeListener runs in setupPageListener. Otherwise
     * the identity check routes it into the external list and the pager never calls it.
     */
    private ViewPager.OnPageChangeListener internalPageListener;
    private List<ViewPager.OnPageChangeListener> externalPageListeners;

    public FFCircularViewPager(Context context) {
        super(context);
        setupPageListener();
    }

    public FFCircularViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPageListener();
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // I am adding the internal change listener
        if (listener == internalPageListener) {
            super.addOnPageChangeListener(listener);
        } else {
            // If not the internal, I should use the list.
            externalPageListeners.add(listener);
        }
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        externalPageListeners.remove(listener);
        super.removeOnPageChangeListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detaching, external listeners are dropped. Callers must add them again if the view
        // is reused.
        if (externalPageListeners != null) {
            externalPageListeners.clear();
        }
        internalPageListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Ignores an IllegalArgumentException thrown by the ViewPager's touch handling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ignores an IllegalArgumentException thrown by the ViewPager's touch handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This ViewPager only accepts FFCircularPagerAdapter.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter also fails this check and throws.
        if (adapter instanceof FFCircularPagerAdapter) {
            super.setAdapter(adapter);
            // Starts on pager index 1, the first real item, so a swipe left already has a
            // duplicate to land on.
            setCurrentItem(1, false);
        } else {
            throw new IllegalArgumentException("The FFCircularViewPager accepts only instances of FFCircularPagerAdapter.");
        }
    }

    /**
     * Schedule an edge adjust. The view index has to be 'corrected' when an edge duplicate is selected.
     * For example, if a ViewPager has 3 items to swipe, the value 4 (counting from zero with the duplicated
     * items) should be 1 and 0 => 3.
     *
     * @param position the actual position in the ViewPager.
     */
    private void scheduleEdgeAdjust(final int position) {
        // The jump happens 300 ms later, without animation, so the swipe onto the duplicate is
        // seen first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustEdgePosition(position);
            }
        }, 300);
    }

    private void setupPageListener() {
        // FIRST THING: set the view in the correct position
        setCurrentItem(1, false);

        this.externalPageListeners = new ArrayList<>();
        this.internalPageListener = new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener listener : externalPageListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener listener : externalPageListeners) {
                    // At pager index 0 this passes -1, because the duplicate before the first item
                    // has no real index.
                    listener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels); // Translating the index to the correct "middle index"
                }
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onPageSelected(int position) {
                int count = getAdapter().getCount();
                // External listeners are not told about edge duplicates. The jump in
                // adjustEdgePosition selects the real page, and that call reaches this listener
                // again with a middle index.
                if (position == 0 || position == count - 1) {
                    scheduleEdgeAdjust(position);
                } else {
                    for (OnPageChangeListener listener : externalPageListeners) {
                        listener.onPageSelected(position - 1); // Translating the index to the correct "middle index"
                    }
                }
            }
        };
        // Registers the internal listener with the ViewPager itself.
        addOnPageChangeListener(internalPageListener);
    }

    /**
     * Adjust the edge position. Solving the issue with the index proper value.
     *
     * @param position The actual position in the ViewPager.
     */
    private void adjustEdgePosition(int position) {
        // With 3 items the count is 5 and this value is 4. Landing on 0 jumps to 3, so listeners
        // get 2. Landing on 4 jumps to 1, so listeners get 0.
        int lastElementPosition = getAdapter().getCount() - 1;
        if (getCurrentItem() != position) {
            return;
        }
        if (position == 0) {
            setCurrentItem(lastElementPosition - 1, false);
        } else if (position == lastElementPosition) {
            setCurrentItem(1, false);
        }
    }

}
