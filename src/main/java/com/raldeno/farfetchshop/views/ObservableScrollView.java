/*
 * ScrollView that forwards each vertical scroll offset to one listener held through a weak
 * reference, so the view never keeps the listener alive; once the listener is garbage-collected,
 * callbacks stop without error.
 */
package com.raldeno.farfetchshop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class ObservableScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrolled(int newY);
    }

    protected WeakReference<ScrollListener> scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is passed on; the horizontal values are dropped.
        if (scrollListener != null && scrollListener.get() != null) {
            scrollListener.get().onScrolled(t);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = new WeakReference<>(listener);
    }

    public void clearScrollListener() {
        this.scrollListener = null;
    }
}
