/*
 * Animates the explore screen away by running three transitions at once: the header slides out of
 * the top, the body slides out of the bottom, and a fade runs with them.
 */
package com.raldeno.farfetchshop.transitions.explore;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.transitions.SlideOutTransition;

/**
 * This class is used to animate views out.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ExploreToSearchTransition extends TransitionSet {

    public ExploreToSearchTransition() {
        setOrdering(TransitionSet.ORDERING_TOGETHER);

        // The header's offset factor is 0.5 and the body's is 0.8, so the two parts move different
        // distances as they leave.
        addTransition(new SlideOutTransition(Gravity.TOP).setMoveOffsetFactor(0.5f).addTarget(R.id.explore_header));
        addTransition(new SlideOutTransition(Gravity.BOTTOM).setMoveOffsetFactor(0.8f).addTarget(R.id.explore_body));
        addTransition(new Fade());
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
