/*
 * Wraps a caller-supplied view in a row that can be dragged left to reveal a text action, using
 * this touch listener and a spring animation on the view's X translation. A tap on the unshifted
 * view reports onClickedSwipeView, and a tap on a shifted one springs it back. Releasing a drag
 * closes the row, snaps it open by the action width, or slides it out. Sliding out fades the
 * container and then reports onClickedActionView. Call setSwipeView and setListener, then
 * setupViews, before any touch arrives, because setupViews creates the spring animation and the
 * action click handler.
 */
package com.raldeno.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FFSearchSwipeView extends FrameLayout implements View.OnTouchListener {

    /**
     * Holds the raw X at ACTION_DOWN minus the view's translation at that moment, so a drag
     * resumes from where the view already is.
     */
    private int downX;
    private int downY;
    private TextView actionView;
    private FrameLayout container;
    private LinearLayout swipeContainer;
    private LinearLayout actionContainer;
    private SpringAnimation swipeAnimation;
    /**
     * Sets the release thresholds in onTouch.
     */
    private int actionViewWidth;
    private boolean isActionOpen = false;
    private View swipeView;
    private GestureDetector gestureDetector;
    private OnSwipeAndCLickListener listener;

    public FFSearchSwipeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public FFSearchSwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FFSearchSwipeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.ffswipe_view_layout, this, true);
        actionView = findViewById(R.id.ffswipe_action_textview);
        swipeContainer = findViewById(R.id.ffswipe_swipe_container);
        container = findViewById(R.id.ffswipe_container);
        actionContainer = findViewById(R.id.ffswipe_action_container);
        gestureDetector = new GestureDetector(getContext(), new SingleTapConfirm());
        actionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The action area is at most a third of the swiped view's width
                FFSearchSwipeView.this.actionViewWidth = actionView.getWidth();
                // This needs swipeView set by the time layout runs, since its width supplies the
                // cap.
                if (FFSearchSwipeView.this.actionViewWidth > (FFSearchSwipeView.this.swipeView.getWidth() / 3)) {
                    FFSearchSwipeView.this.actionViewWidth = FFSearchSwipeView.this.swipeView.getWidth() / 3;

                }
            }
        });
        setupViews();
    }

    public void clearViewState(){
        swipeAnimation.animateToFinalPosition(0);
        isActionOpen = false;
    }

    public TextView getActionView() {
        return actionView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A confirmed single tap is consumed before any drag handling. A translation of 0 means
        // the row is closed, so the tap counts as a click on the row itself.
        if (gestureDetector.onTouchEvent(event)) {
            if(v.getTranslationX() == 0){
                listener.onClickedSwipeView();
            } else {
                clearViewState();
            }
            return true;
        }
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent, such as a scrolling list, from taking the gesture while the
                // row is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // For example, touching at raw X 500 while the view sits at -100 stores 600, so a
                // later move to 450 gives a translation of -150.
                downX = (int) (x - v.getTranslationX());
                downY = (int) event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical drift beyond the row height plus 30 pixels closes the row, and
                // returning false hands the gesture back to the parent.
                if (Math.abs(downY - event.getRawY()) > (v.getHeight() + 30)) {
                    swipeAnimation.animateToFinalPosition(0);
                    isActionOpen = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    float transX = x - downX;
                    // Only leftward offsets are applied, so dragging right past the start leaves
                    // the last translation in place.
                    if (transX <= 0) {
                        v.setTranslationX(transX);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // With an action width of 100, a release at up to 100 closes the row. A release at
                // 101 to 200 opens it to -100, or slides it out if it was already open. Beyond 200
                // it always slides out.
                if (-v.getTranslationX() <= actionViewWidth) {
                    swipeAnimation.animateToFinalPosition(0);
                    isActionOpen = false;
                } else if (-v.getTranslationX() > actionViewWidth && -v.getTranslationX() <= (2 * actionViewWidth)) {
                    if (!isActionOpen) {
                        swipeAnimation.animateToFinalPosition(-actionViewWidth);
                        isActionOpen = true;
                    } else {
                        isActionOpen = false;
                        slideOutAndNotify(v);
                    }
                } else if (-v.getTranslationX() > (2 * actionViewWidth)) {
                    isActionOpen = false;
                    slideOutAndNotify(v);
                }
                break;
        }
        return true;
    }

    public void setActionViewContainerBackgroundColor(@ColorInt int color) {
        actionContainer.setBackgroundColor(color);
    }

    public void setActionViewText(String text) {
        actionView.setText(text);
    }

    public void setActionViewTextColor(int color) {
        actionView.setTextColor(color);
    }

    public void setActionViewTextSize(int textSize) {
        actionView.setTextSize(textSize);
    }

    public void setListener(OnSwipeAndCLickListener listener) {
        this.listener = listener;
    }

    public void setSwipeView(View swipeView) {
        this.swipeView = swipeView;
        setOnTouchListener(this);
    }

    /**
     * Also called from initViews. Each branch acts only once its reference is set, so it must run
     * again after setSwipeView and setListener.
     */
    public void setupViews() {
        if (actionView != null && listener != null) {
            actionView.setOnClickListener(
                    view -> slideOutAndNotify(swipeView));
        }
        if (swipeView != null) {
            swipeContainer.addView(swipeView);
            swipeView.setOnTouchListener(this);
            swipeAnimation = new SpringAnimation(swipeView, DynamicAnimation.TRANSLATION_X);
        }
    }

    private void slideOutAndNotify(View v) {
        // Moves the view left by its full width and fades the whole container over 300 ms, and the
        // listener is notified only when the fade ends.
        swipeAnimation.animateToFinalPosition(-v.getWidth());
        container.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onClickedActionView();
            }
        }).start();
    }

    public interface OnSwipeAndCLickListener {
        void onClickedActionView();

        void onClickedSwipeView();
    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Returning true makes GestureDetector.onTouchEvent report single taps, which onTouch
            // uses to tell taps from drags.
            return true;
        }
    }
}
