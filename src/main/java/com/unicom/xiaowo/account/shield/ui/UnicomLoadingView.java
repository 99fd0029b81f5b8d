/*
 * An ImageView that plays the unicom_anim_loading animation resource as a loading indicator. Every
 * constructor calls initView, which loads that animation once and gives it a linear interpolator.
 * startAnimation and stopAnimation post their work to a Handler on the main looper, so they can be
 * called from any thread. The posted task then shows and animates the view, or hides it and clears
 * the animation, once the main thread runs it.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.unicom.xiaowo.account.shield.util.ResourceUtil;

@SuppressLint("AppCompatCustomView")
public class UnicomLoadingView extends ImageView {
    private Animation mAnimation = null;
    private LinearInterpolator mLinearInterpolator = null;
    /**
     * Bound to the main looper so visibility and animation changes always run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public UnicomLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mAnimation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "unicom_anim_loading"));
        mLinearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the animation at one steady speed.
        mAnimation.setInterpolator(mLinearInterpolator);
    }

    /**
     * This no-argument overload differs from View.startAnimation(Animation), which the posted task
     * calls with the preloaded animation.
     */
    public void startAnimation() {
        try {
            // Posted tasks run in the order they were posted, so a start followed by a stop ends
            // with the view hidden.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                    startAnimation(mAnimation);
                }
            });
        } catch (Exception e) {
        }
    }

    public void stopAnimation() {
        try {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the view's layout space, so the surrounding layout does not
                    // shift when loading ends.
                    setVisibility(View.INVISIBLE);
                    clearAnimation();
                }
            });
        } catch (Exception e) {
        }
    }
}
