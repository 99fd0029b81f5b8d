/*
 * Hides and reveals its view vertically as a nested scrolling child moves, reacting to both steady
 * scrolling and flings. onNestedPreScroll resets the accumulated distance whenever the drag
 * direction changes, onNestedScroll adds the consumed distance and acts once it passes the
 * threshold, and onNestedFling acts on direction alone when the fling was consumed.
 * translationState records the last target, so repeated events in the same direction start no new
 * animation.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class FFBottomFilterBarBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Consumed scroll, in pixels, that must build up in one direction before the view moves.
     */
    private static final int SCROLL_ACCUMULATOR_TRIGGER = 50;

    public int lastFlingState;
    /**
     * 1 once hidden, -1 once shown, 0 initially; shared by the fling and scroll paths so neither
     * restarts an animation the other already began.
     */
    public int translationState;
    public int scrollAccumulator;

    public ObjectAnimator yObjectAnimator;

    public FFBottomFilterBarBehavior() {
    }

    public FFBottomFilterBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Cancelling the running animator first lets a reversal start from the current position
     * instead of competing with the old animation.
     */
    public final void animateTranslation(View view, float toYValue) {
        if (yObjectAnimator != null) {
            yObjectAnimator.cancel();
            yObjectAnimator = null;
        }
        yObjectAnimator = ObjectAnimator
                .ofFloat(view, View.TRANSLATION_Y, toYValue)
                .setDuration(250);
        yObjectAnimator.start();
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        if (consumed) {
            // user scrolled down
            if (velocityY > 0 && translationState != 1) {
                translationState = 1;

                float toYValue;
                // move the bar below the parent's bottom edge (parent height - child top)
                if (child instanceof FFBottomFilterBar) {
                    // For example, a parent 1000 px tall and a child whose top is at 900 gives
                    // 100, moving the bar just out of sight; other view types get 0 and stay in
                    // place.
                    toYValue = coordinatorLayout.getHeight() - child.getTop();
                } else {
                    toYValue = 0;
                }
                animateTranslation(child, toYValue);
            }
            // the user scrolled up
            else if (velocityY < 0 && translationState != -1) {
                translationState = -1;

                animateTranslation(child, 0);
            }
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // user scrolled down
        if (dy > 0 && lastFlingState != 1) {
            lastFlingState = 1;
            scrollAccumulator = 0;
        }
        // user scrolled up
        else if (dy < 0 && lastFlingState != -1) {
            lastFlingState = -1;
            scrollAccumulator = 0;
        }

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // With the threshold of 50, three downward steps of 20 px give 20, 40 and 60, and the
        // third triggers hiding; a direction change resets the sum first in onNestedPreScroll.
        scrollAccumulator += dyConsumed;

        // user scrolled down
        if (scrollAccumulator > SCROLL_ACCUMULATOR_TRIGGER && translationState != 1) {
            translationState = 1;

            float toYValue;
            // move the bar below the parent's bottom edge (parent height - child top)
            if (child instanceof FFBottomFilterBar) {
                toYValue = coordinatorLayout.getHeight() - child.getTop();
            } else {
                toYValue = 0;
            }
            animateTranslation(child, toYValue);
        }
        // the user scrolled up
        else if (scrollAccumulator < -SCROLL_ACCUMULATOR_TRIGGER && translationState != -1) {
            translationState = -1;

            animateTranslation(child, 0);
        }
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
}
