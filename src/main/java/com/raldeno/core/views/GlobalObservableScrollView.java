/*
 * Extends the scroll view so its listener also hears the current vertical offset after every
 * global layout pass, not only when the user scrolls, which keeps listeners in step when content
 * changes size.
 */
package com.raldeno.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

public class GlobalObservableScrollView extends ObservableScrollView {

    protected ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The weakly held listener may have been collected; both checks skip the call
                    // then.
                    if (mCallbacks != null && mCallbacks.get() != null) {
                        mCallbacks.get().onScrollChanged(getScrollY());
                    }
                }
            };

    /**
     * Required constructors
     */
    public GlobalObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration although the constructor already
        // added the listener, so each layout pass reports once.
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is added again in onAttachedToWindow if the view is attached again.
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onDetachedFromWindow();
    }
}
