/*
 * Overlay for adding to bag: startAnimation shows it and spins the circle view, and stopAnimation
 * ends it with either a success sequence or a plain dismissal, then hides the view and runs the
 * optional callback. On success the steps are chained through animation listeners, each starting
 * the next when it ends. While visible it swallows every touch.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.support.constraint.ConstraintLayout
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.raldeno.farfetchshop.R

class AddToBagLoadingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var containerView: ConstraintLayout
    private lateinit var bagIcon: ImageView
    private lateinit var circleView: CircleView
    private lateinit var resultTextView: TextView

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.add_to_bag_loading_view, this, true)

        containerView = findViewById(R.id.add_to_bag_loading_view_container)
        circleView = findViewById(R.id.add_to_bag_circle)
        bagIcon = findViewById(R.id.add_to_bag_bag_image)
        resultTextView = findViewById(R.id.add_to_bag_result_wording)
    }

    /**
     * Resetting the result text here means each new success run starts with it hidden, since
     * startAnimation never touches it.
     */
    private fun hide() {
        visibility = View.GONE
        resultTextView.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 177 of 255 leaves the background about 69 percent opaque, so content beneath stays
        // faintly visible.
        val alpha = 177
        background.alpha = alpha
    }

    /**
     * Returning true consumes all touches so views underneath cannot be tapped while the overlay
     * is up.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun startAnimation() {
        visibility = View.VISIBLE

        circleView.startAnimation()
    }

    /**
     * Success timeline: the text fades in over 300 ms while the bag icon grows to 1.2x in 400 ms
     * and shrinks back in 300 ms; then the container fades out and shrinks to 10 percent in 300
     * ms, so hide and onEnd run after about 1000 ms.
     */
    fun stopAnimation(success: Boolean, onEnd: (() -> Unit)? = null) {

        if (success) {
            resultTextView.visibility = View.VISIBLE

            val textAlphaAnimation = AlphaAnimation(0f, 1f)
            textAlphaAnimation.duration = 300
            resultTextView.startAnimation(textAlphaAnimation)

            // zoom
            val scaleBiggerAnimation = ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleBiggerAnimation.duration = 400

            // zoom out
            val scaleSmallerAnimation = ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleSmallerAnimation.duration = 300

            // alpha
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 300

            // scale down to small size.
            val scaleToIconSizeAnimation = ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleToIconSizeAnimation.duration = 300

            // false gives each child its own interpolator; the fade and the shrink start together
            // and, both lasting 300 ms, end together.
            val exitAnimationSet = AnimationSet(false)
            exitAnimationSet.addAnimation(alphaAnimation)
            exitAnimationSet.addAnimation(scaleToIconSizeAnimation)

            exitAnimationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    hide()
                    onEnd?.invoke()
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })

            scaleSmallerAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    containerView.startAnimation(exitAnimationSet)

                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })

            scaleBiggerAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    bagIcon.startAnimation(scaleSmallerAnimation)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })

            // Every listener is attached before this start, so the chain from zoom to exit is
            // complete when the first animation begins.
            bagIcon.startAnimation(scaleBiggerAnimation)

            // The circle gets no callback here because hiding and onEnd are left to the end of the
            // exit set.
            circleView.stopAnimation(null)
        } else {
            // On failure there is no bag or text animation; hiding and onEnd run from the callback
            // given to the circle's stopAnimation.
            circleView.stopAnimation {
                hide()
                onEnd?.invoke()
            }
        }

    }

    companion object
}
