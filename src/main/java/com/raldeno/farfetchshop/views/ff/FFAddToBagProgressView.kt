/*
 * Hosts an FFAddToBagProgressBar in an overlay that fades in and out while tinting the hosting
 * Activity's status bar in step. show() makes it visible, restarts the spinner and fades to full
 * alpha. hide() hands the outcome to the progress bar, whose completion callback then runs
 * animateOut(). That fade ends by clearing the status bar colour, setting GONE and calling the
 * caller's callback.
 */
package com.raldeno.farfetchshop.views.ff

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.removeColorToStatusBar
import com.raldeno.farfetchshop.views.updateStatusBarColorWithAlpha

class FFAddToBagProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val progressBar: FFAddToBagProgressBar

    /**
     * Null when the context is not itself an Activity, such as a ContextWrapper; status bar
     * updates are then skipped.
     */
    private fun getActivityWindow() = (context as? Activity)?.window

    init {
        progressBar = LayoutInflater.from(context)
            .inflate(R.layout.ff_add_to_bag_progress_view, this, true)
            .findViewById(R.id.addToBagAnimation)
        // Starts transparent, so nothing shows until show() runs.
        alpha = 0f
    }

    fun animateOut(onAnimationCompleted: (() -> Unit)?) {
        // The starting alpha is captured once because the update value is the animation fraction
        // from 0 to 1, not the view's alpha. Example: from alpha 0.6 at fraction 0.25 the tint is
        // 0.35, and it reaches 0 at fraction 0.6.
        val alpha = alpha
        animate()
            .setUpdateListener { animation ->
                val currentValue = animation.animatedValue as Float
                val newValue = (alpha - currentValue).coerceAtLeast(0f)
                val window = getActivityWindow()
                if (window != null) {
                    window.updateStatusBarColorWithAlpha(
                        com.raldeno.branding.R.color.ffb_disable_black,
                        newValue
                    )
                }
            }
            .setDuration(400L)
            .alpha(0f)
            .withEndAction {
                val window = getActivityWindow()
                if (window != null) {
                    window.removeColorToStatusBar()
                }
                visibility = GONE
                onAnimationCompleted?.invoke()
            }
            .start()
    }

    /**
     * The caller's callback runs only after both the progress bar's closing animation and this
     * view's fade-out finish.
     */
    fun hide(successful: Boolean, onAnimationCompleted: (() -> Unit)? = null) {
        progressBar.hide(successful) {
            animateOut(onAnimationCompleted)
        }
    }

    fun hideWithoutAnimation() {
        // Fades out only when the overlay is at least partly visible, without waiting for the
        // progress bar and with no completion callback.
        if (alpha > 0) {
            animateOut {}
        }
    }

    fun show() {
        visibility = VISIBLE
        progressBar.loading()
        animate()
            .setUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                val window = getActivityWindow()
                if (window != null) {
                    window.updateStatusBarColorWithAlpha(
                        com.raldeno.branding.R.color.ffb_disable_black,
                        alpha
                    )
                }
            }
            .setDuration(400L)
            .withStartAction { visibility = VISIBLE }
            .alpha(1f)
            .start()
    }
}
