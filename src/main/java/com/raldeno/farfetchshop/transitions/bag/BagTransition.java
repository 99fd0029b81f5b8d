/*
 * Builds a two-step sequential transition between the bag action button and the parent fragment.
 * The button slides out off the bottom edge, and the fragment runs a reveal that starts from
 * clickLocation. The reveal flag decides which of the two steps runs first.
 */
package com.raldeno.farfetchshop.transitions.bag;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.transition.TransitionSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.transitions.RevealTransition;
import com.raldeno.farfetchshop.transitions.SlideOutTransition;

/**
 *
 * This class is used to slide the bag action button out and reveal the parent fragment, one after the other.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BagTransition extends TransitionSet {

    public static final int REVEAL_DURATION = 500;

    public BagTransition(int[] clickLocation, boolean isReveal) {
        //setup overall transition;
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

        // When revealing, the button leaves first and the fragment is revealed after it. Otherwise
        // the fragment transition runs first and the button slides afterwards, so the two modes
        // mirror each other.
        if (isReveal) {
            addTransition(new SlideOutTransition(Gravity.BOTTOM).addTarget(R.id.bag_action_button));
            addTransition(new RevealTransition(clickLocation).addTarget(R.id.ff_parent_fragment));
        } else {
            addTransition(new RevealTransition(clickLocation).addTarget(R.id.ff_parent_fragment));
            addTransition(new SlideOutTransition(Gravity.BOTTOM).addTarget(R.id.bag_action_button));
        }

        setInterpolator(new AccelerateDecelerateInterpolator());
        // A TransitionSet passes its duration and interpolator to each child, so each step lasts
        // 500 ms and the sequential whole takes about 1000 ms.
        setDuration(REVEAL_DURATION);
    }
}
