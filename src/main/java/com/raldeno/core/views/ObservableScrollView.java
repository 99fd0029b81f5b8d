/*
 * Scroll view that forwards its vertical scroll offset to one listener held by weak reference.
 */
package com.raldeno.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class ObservableScrollView extends ScrollView {

    /**
     * Weak so this view does not keep the listener alive; the caller must hold it strongly or
     * callbacks silently stop once it is collected.
     */
    protected WeakReference<ScrollListener> mCallbacks;

    /**
     * Required constructors
     */
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mCallbacks = new WeakReference<>(scrollListener);
    }

    public void clearScrollListener() {
        mCallbacks = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mCallbacks != null && mCallbacks.get() != null) {
            mCallbacks.get().onScrollChanged(t);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int p);
    }
}
