/*
 * Compound view that inflates the order tracker layout, shows a status string and spins a loading
 * image while attached to a window. The animator lives only between attach and detach:
 * onAttachedToWindow starts it and onDetachedFromWindow cancels and drops it, so a detached view
 * keeps no running animation.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;

public class FF90MDOrderTrackerView extends LinearLayout {

    /* Attributes */
    private ImageView loadingView;
    private FFFontTextView orderHistoryView;
    private ObjectAnimator rotationAnimator;


    /* Constructor */
    public FF90MDOrderTrackerView(Context context) {
        super(context);
        initView(context);
    }

    public FF90MDOrderTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FF90MDOrderTrackerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /* Public Methods */
    public void setOrderStatus(String status) {
        // Guards against a layout without the history view, in which case the status is ignored.
        if (orderHistoryView != null) {
            orderHistoryView.setText(status);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (loadingView != null) {
            startRotation(loadingView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        super.onDetachedFromWindow();
    }

    /* Private Methods */
    private void startRotation(ImageView loadingView) {
        // Cancelling any previous animator first keeps repeated attaches from running two
        // rotations on the same image.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // Turns 0 to 360 degrees linearly over 2600 ms and repeats forever, i.e. one full turn
        // every 2.6 seconds with no speed change where cycles meet.
        rotationAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2600);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ff_90_md_order_tracker_view, this, true);
        orderHistoryView = (FFFontTextView) findViewById(R.id.ff_90md_order_history);
        loadingView = (ImageView) findViewById(R.id.ff_90md_loading);
    }
}
