/*
 * Shows a draggable handle, plus an optional bubble with a label, beside a RecyclerView and keeps
 * the two in step both ways. List scrolling reaches updateFromScroll through scrollListener and
 * moves the handle and bubble to the matching share of viewHeight. Touching the scroller moves
 * them under the finger and scrolls the list to the matching adapter position, labelling the
 * bubble through the adapter's BubbleTextGetter. The handle's selected state marks a drag in
 * progress and keeps scroll callbacks from moving it meanwhile. setViewsToUse must run before
 * touches or scroll callbacks arrive, and viewHeight is known only after onSizeChanged.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Control behaviour of fast scroll bar
 * on RecyclerView
 */
public class FastScroller extends LinearLayout {
    /**
     * A zero offset puts the target item flush with the list's start edge.
     */
    public static final int DEFAULT_OFFSET = 0;
    public RecyclerView recyclerView;
    public ObjectAnimator bubbleAnimator = null;
    public View handle;
    public View bubble;
    public TextView bubbleText;
    public final RecyclerView.OnScrollListener scrollListener = 
            new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView,
                                     int dx,
                                     int dy) {
            FastScroller.this.updateFromScroll();
        }
    };
    /**
     * Set in onSizeChanged. Handle and bubble positions and scroll proportions are all measured
     * against this height.
     */
    public int viewHeight;

    public FastScroller(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setClipChildren(false);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.setClipChildren(false);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(HORIZONTAL);
        this.setClipChildren(false);
    }

    public static void setPosition(FastScroller scroller, float y) {
        scroller.setBubbleAndHandlePosition(y);
    }

    private void setBubbleAndHandlePosition(float y) {
        int handleHeight = this.handle.getHeight();
        // Centres the handle on y and clamps it between 0 and viewHeight minus its height. Example
        // with viewHeight 1000 and handle 100: y 30 gives -20, raised to 0, and y 980 gives 930,
        // lowered to 900. Heights are halved in integer arithmetic before the subtraction.
        this.handle.setY(Math.min(Math.max(0, (int) (y - (float) (handleHeight / 2))), this.viewHeight - handleHeight));
        View bubble = this.bubble;
        if (bubble != null) {
            // Example with handle 100 and bubble 60 at y 500: 500 - 50 - 30 gives 420, which is
            // then clamped the same way as the handle.
            int bubbleHeight = bubble.getHeight();
            // the bubble sits above the handle's top-centre offset
            bubble.setY(Math.min(Math.max(0, (int) (y - (float) (handleHeight / 2) - (float) (bubbleHeight / 2))),
                    this.viewHeight - bubbleHeight));
        }
    }

    private void setRecyclerViewPosition(float y) {
        if (this.recyclerView != null) {
            // The adapter must also implement BubbleTextGetter and the layout manager must be a
            // LinearLayoutManager, because both are cast below.
            int itemCount = this.recyclerView.getAdapter().getItemCount();
            float proportion;

            // The ends are snapped. A handle at the top maps to 0, and one whose bottom is within
            // 5px of the view's bottom maps to 1, so the first and last items stay reachable
            // despite the handle's height. Otherwise the proportion is y over viewHeight.
            if (FastScroller.this.handle.getY() == 0.0F)
                proportion = 0.0F;
            else if (FastScroller.this.handle.getY() + (float) FastScroller.this.handle.getHeight()
                    >= (float) (FastScroller.this.viewHeight - 5))
                proportion = 1.0F;
            else
                proportion = y / (float) FastScroller.this.viewHeight;

            // Example: 50 items, viewHeight 1000 and y 500 give position 25. A proportion of 1
            // gives 50, which is clamped to 49.
            int targetPos = Math.min(Math.max(0, (int) (proportion * (float) 
                    itemCount)), itemCount - 1);
            ((LinearLayoutManager) this.recyclerView.getLayoutManager()).
                    scrollToPositionWithOffset(targetPos, DEFAULT_OFFSET);
            String bubbleString = ((BubbleTextGetter) this.recyclerView.getAdapter()).getTextToShowInBubble(targetPos);
            if (this.bubbleText != null) {
                this.bubbleText.setText(bubbleString);
            }
        }
    }

    public final void updateFromScroll() {
        // Skipped during a drag so that scroll callbacks do not fight the finger. With no bubble
        // view, the handle does not follow scrolling.
        if (this.bubble != null && !this.handle.isSelected()) {
            int verticalScrollOffset = this.recyclerView.computeVerticalScrollOffset();
            int verticalScrollRange = this.recyclerView.computeVerticalScrollRange();
            // The offset is divided by the range minus viewHeight. Example: offset 500, range 3000
            // and viewHeight 1000 give 0.25, which centres the handle at 250.
            float proportion = (float) verticalScrollOffset / ((float) verticalScrollRange - (float) this.viewHeight);
            this.setBubbleAndHandlePosition((float) this.viewHeight * proportion);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.recyclerView != null) {
            // Removing before adding keeps the listener from being registered twice, since
            // setRecyclerView already added it.
            this.recyclerView.removeOnScrollListener(this.scrollListener);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this.scrollListener);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // viewHeight is stored before updateFromScroll so that the reposition uses the new height.
        this.viewHeight = h;
        this.updateFromScroll();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean touchEventVal = true;
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the drag lets scroll callbacks move the handle again.
                this.handle.setSelected(false);
                if (this.bubble != null) {

                    if (this.bubbleAnimator != null) {
                        this.bubbleAnimator.cancel();
                    }

                    // Fades the bubble out over 100ms. Both the end and the cancel callbacks hide
                    // it and release the animator.
                    this.bubbleAnimator = ObjectAnimator.ofFloat(this.bubble, "alpha",
                            1.0F, 0.0F).setDuration(100L);
                    this.bubbleAnimator.addListener(
                            new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            FastScroller.this.bubble.setVisibility(View.INVISIBLE);
                            FastScroller.this.bubbleAnimator = null;
                        }

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            FastScroller.this.bubble.setVisibility(View.INVISIBLE);
                            FastScroller.this.bubbleAnimator = null;
                        }
                    });
                    this.bubbleAnimator.start();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Touches left of the handle's start-padding edge are not consumed, so they reach
                // the views underneath. Returning false for ACTION_DOWN also means the rest of
                // that gesture is not delivered here.
                if (event.getX() < this.handle.getX() - (float) ViewCompat.getPaddingStart(this.handle)) {
                    touchEventVal = false;
                } else {
                    // Cancelling a running fade-out runs its cancel callback, which sets the
                    // bubble INVISIBLE, so the check below then fades it back in.
                    if (this.bubbleAnimator != null) {
                        this.bubbleAnimator.cancel();
                    }

                    if (this.bubble != null) {
                        if (this.bubble.getVisibility() == View.INVISIBLE) {
                            if (this.bubble != null) {
                                this.bubble.setVisibility(View.VISIBLE);
                                if (this.bubbleAnimator != null) {
                                    this.bubbleAnimator.cancel();
                                }

                                this.bubbleAnimator =
                                        ObjectAnimator.ofFloat(this
                                                .bubble, "alpha",
                                                0.0F, 1.0F)
                                                .setDuration(100L);
                                this.bubbleAnimator.start();
                            }
                        }
                    }

                    // The selected state is the drag flag read by updateFromScroll and by the
                    // pre-draw placement.
                    this.handle.setSelected(true);
                    float touchY = event.getY();
                    this.setBubbleAndHandlePosition(touchY);
                    this.setRecyclerViewPosition(touchY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Move events arrive only after a consumed ACTION_DOWN, and they follow the finger
                // the same way.
                float y = event.getY();
                this.setBubbleAndHandlePosition(y);
                this.setRecyclerViewPosition(y);
                break;

            default:
                touchEventVal = super.onTouchEvent(event);
        }
        return touchEventVal;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registers the scroll listener directly; onAttachedToWindow re-registers it without
        // making a duplicate.
        recyclerView.addOnScrollListener(this.scrollListener);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                // A one-shot listener: it removes itself and places the handle once from the
                // list's starting scroll position before the first draw. It returns true so that
                // drawing goes ahead.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (FastScroller.this.bubble != null && !FastScroller.this.handle.isSelected()) {
                    int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                    int verticalScrollRange = recyclerView.computeVerticalScrollRange();
                    float proportion = (float) verticalScrollOffset /
                            ((float) verticalScrollRange -
                                    (float) FastScroller.this.viewHeight);
                    FastScroller.setPosition(FastScroller.this,
                            proportion * (float) FastScroller.this.viewHeight);
                }

                return true;
            }
        });
    }

    public void setViewsToUse(@LayoutRes int layout,
                              @IdRes int bubble,
                              @IdRes int bubbleText,
                              @IdRes int handle) {
        // Inflates the layout into this scroller. The handle is required by touch and scroll
        // handling, while the bubble and bubbleText are optional.
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        this.bubble = findViewById(bubble);
        this.bubbleText = findViewById(bubbleText);
        if(this.bubble != null) {
            // The bubble starts INVISIBLE, which is the state ACTION_DOWN checks for before fading
            // it in.
            this.bubble.setVisibility(View.INVISIBLE);
        }
        this.handle = findViewById(handle);
    }

    public interface BubbleTextGetter {
        /**
         * Receives the adapter position that the drag maps to and returns the bubble label.
         */
        String getTextToShowInBubble(int pos);
    }
}
