/*
 * Scroll view that also reports the current scroll offset to the inherited weak scroll listener
 * after every global layout pass, so the listener receives a position even when the content
 * changes size without a scroll event. The layout listener is created and registered once in the
 * constructor, then registered again on attach and removed on detach.
 */
package com.raldeno.farfetchshop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

public class GlobalObservableScrollView extends ObservableScrollView {

    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public GlobalObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        installLayoutListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewTreeObserver observer = getViewTreeObserver();
        // Removing it first keeps the listener from being registered twice, since the constructor
        // already added it before the first attach.
        observer.removeOnGlobalLayoutListener(globalLayoutListener);
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach and added again in onAttachedToWindow if the view is attached again.
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(globalLayoutListener);

        super.onDetachedFromWindow();
    }

    private void installLayoutListener() {
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (scrollListener != null && scrollListener.get() != null) {
                    scrollListener.get().onScrolled(getScrollY());
                }
            }
        };

        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }
}
