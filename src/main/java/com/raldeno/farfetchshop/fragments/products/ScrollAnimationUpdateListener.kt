package com.raldeno.farfetchshop.fragments.products

import android.animation.ValueAnimator
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView

/**
 * This listener receives update events throughout the course of an animation and updates scroll view.
 *
 * @param startScroll the current position of the scroll view where the animation will start from.
 * @param fragment    the fragment holding the scroll view.
 */
internal class ScrollAnimationUpdateListener(private val startScroll: Int, private val fragment: BaseProductFragment<*>, private val amount: Int)
    : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animated value is an offset from startScroll, e.g. startScroll 200 and value 50 scroll
     * to y 250; x always stays 0.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Frames that arrive after the view or scroll view is gone do nothing.
        if (fragment.view?.findViewById<GlobalObservableScrollView>(R.id.globalObservableScrollView) != null) {
            fragment.view?.findViewById<GlobalObservableScrollView>(R.id.globalObservableScrollView)!!
                    .scrollTo(0, startScroll + animation.animatedValue as Int)
        }
    }
}
