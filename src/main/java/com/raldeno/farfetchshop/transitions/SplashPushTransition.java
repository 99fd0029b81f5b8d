/*
 * Animates the splash notifications container when it appears: the phone image and push layout
 * slide up together from below, then the push layout scales in X and Y. Only the container id is
 * targeted, and disappearing runs no animation.
 */
package com.raldeno.farfetchshop.transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;

@TargetApi( Build.VERSION_CODES.LOLLIPOP )
public class SplashPushTransition extends Visibility {
    public SplashPushTransition() {
        addTarget( R.id.splash_notifications_container );
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // With no view, no animator is returned and the view appears without animation.
        if (view == null) {
            return null;
        }

        final View phoneImage = view.findViewById(R.id.splash_notifications_phone_image);
        final ViewGroup pushsLayout = (ViewGroup) view.findViewById(R.id.splash_notifications_push_layout);
        // Example: scene height 1920 and phone top 1200 give 720, so both views start 720 px below
        // their laid-out spot and end at 0; sharing the offset makes them move as one.
        final float slideStartYPosition = sceneRoot.getHeight() - phoneImage.getTop();

        // Phone slide move animation
        Animator phoneSlideAnimator = ObjectAnimator.ofFloat(phoneImage, "translationY",
                new float[] { slideStartYPosition, 0 });
        // Timeline: both slides run 0–800 ms, the scales 800–1300 ms.
        phoneSlideAnimator.setDuration( 800 );

        // Push slide move animation
        Animator pushSlideAnimator = ObjectAnimator.ofFloat(pushsLayout, "translationY",
                new float[] { slideStartYPosition, 0 });
        pushSlideAnimator.setDuration( 800 );

        // Grows from 90% to 110% of size.
        Animator pushScaleXAnimator = ObjectAnimator.ofFloat(pushsLayout, "scaleX",
                new float[] { 0.9f, 1.1f });
        pushScaleXAnimator.setDuration( 500 );

        Animator pushScaleYAnimator = ObjectAnimator.ofFloat(pushsLayout, "scaleY",
                new float[] { 0.9f, 1.1f });
        pushScaleYAnimator.setDuration( 500 );

        // Combines all the above animator into a single set
        AnimatorSet animatorSet = new AnimatorSet();

        // Phone && Push slide in parallel
        animatorSet.play(phoneSlideAnimator).with(pushSlideAnimator);



        // Push scale after phone slide finishes
        animatorSet.play(pushScaleXAnimator).after(phoneSlideAnimator);

        // Scale along X and Y in parallel
        animatorSet.play(pushScaleXAnimator).with(pushScaleYAnimator);


        // Returned unstarted; the transition framework runs it.
        return animatorSet;
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Null means the container hides without animation.
        return null;
    }
}
