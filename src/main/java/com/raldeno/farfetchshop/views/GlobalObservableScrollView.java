package com.raldeno.farfetchshop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * Also reports the scroll offset after every layout pass, so listeners see offset changes caused
 * by content resizing.
 */
public class GlobalObservableScrollView extends ObservableScrollView {

    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public GlobalObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        installLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach. It is added only in the constructor, so a re-attached view stops
        // reporting layout passes.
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
