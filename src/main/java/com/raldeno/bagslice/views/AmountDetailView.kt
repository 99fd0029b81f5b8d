package com.raldeno.bagslice.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.compositionContext
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.raldeno.appkit.utils.screenHeight
import com.raldeno.bagslice.databinding.ViewPromotionDetailBinding
import com.raldeno.bagslice.models.AmountContentUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shown as its own application window through WindowManager, not as a child of an activity layout,
 * so it supplies its own lifecycle and recomposer.
 */
internal class AmountDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var binding: ViewPromotionDetailBinding =
        ViewPromotionDetailBinding.inflate(LayoutInflater.from(context), this)

    private val dimView = binding.dimBackground
    private val windowManager: WindowManager
    private val layoutParams = WindowManager.LayoutParams()

    private val composeView = binding.composeView

    interface EventListener {
        fun onAmountDetailShow(detailView: AmountDetailView) {}
        fun onAmountDetailDismiss(detailView: AmountDetailView) {}
    }

    var eventListener: EventListener? = null

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        layoutParams.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            // NOT_FOCUSABLE leaves input focus with the window underneath, and NOT_TOUCH_MODAL
            // passes touches outside this window through to the windows behind it.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN
            format = PixelFormat.TRANSLUCENT
        }

        setClipToPadding(true)
        // Clickable content takes taps itself, so a tap on the content never reaches the dim
        // view's dismiss.
        composeView.isClickable = true
        dimView.setOnClickListener {
            if (!transitioning) dismiss()
        }

        setupComposeView()
    }

    /**
     * Blocks a new show or dismiss while one is still animating; every path resets it, including a
     * failure.
     */
    private var transitioning = false
    fun dismiss(animate: Boolean = true, isForce: Boolean = false) {
        // A forced dismiss skips both guards and removes the window at once, even mid-animation.
        if (!isForce && (transitioning || this.parent == null)) return
        transitioning = true
        try {
            eventListener?.onAmountDetailDismiss(this)

            if (isForce) {
                composeView.setContent {}
                windowManager.removeView(this)
                transitioning = false
            } else {
                updateContentView(false, animate) {
                    composeView.setContent {}
                    // Re-checked because a forced dismiss may have removed the window while this
                    // animation ran.
                    if (this.parent != null) windowManager.removeView(this)
                    transitioning = false
                }
            }
        } catch (ex: Exception) {
            transitioning = false
        }
    }

    // Compose
    private fun setupComposeView() {
        val lifecycleOwner = CustomLifecycleOwner()
        // The saved-state restore has to happen while the lifecycle is still INITIALIZED, so it
        // runs before ON_CREATE.
        lifecycleOwner.performRestore(null)
        lifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        composeView.setViewTreeLifecycleOwner(lifecycleOwner)
        composeView.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        composeView.setViewTreeSavedStateRegistryOwner(lifecycleOwner)

        val coroutineContext = AndroidUiDispatcher.Main
        val runRecomposeScope = CoroutineScope(coroutineContext)
        // Recomposition for this view runs on this recomposer, driven on the main UI dispatcher.
        val recomposer = Recomposer(coroutineContext)
        composeView.compositionContext = recomposer
        runRecomposeScope.launch {
            recomposer.runRecomposeAndApplyChanges()
        }

        ConstraintSet().apply {
            k(this)
            g(composeView.id)
            m(composeView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            m(composeView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // The content starts just below the window and slides up into view
            m(composeView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // 65% of screen height, e.g. 2000 px gives 1300.
            p(
                composeView.id, 0.65.screenHeight().toInt()
            )

            c(this@AmountDetailView)
        }
    }

    fun show(height: Int = 0, y: Int = 0, uiState: AmountContentUiState, animate: Boolean = true) {
        // A zero height means there is nothing to show, so the call is ignored.
        if (transitioning || this.parent != null || height == 0) return
        transitioning = true
        try {
            updateAmountDetail(uiState)

            layoutParams.height = height
            layoutParams.y = y

            windowManager.addView(this, layoutParams)
            eventListener?.onAmountDetailShow(this)
            // Posted so the content has been laid out; before layout its height is 0 and it would
            // not move.
            composeView.post { updateContentView(animate = animate) { transitioning = false } }
        } catch (ex: Exception) {
            transitioning = false
        }
    }

    private fun updateAmountDetail(uiState: AmountContentUiState) {
        composeView.setContent {
            AmountDetailContent(contentUiState = uiState, onCloseClick = {
                dismiss()
            })
        }
    }

    private fun updateContentView(
        isShow: Boolean = true,
        animate: Boolean = true,
        completion: (() -> Unit)? = null
    ) {
        val startAlpha = if (isShow) ALPHA_0 else ALPHA_1
        val endAlpha = if (isShow) ALPHA_1 else ALPHA_0

        val contentHeight = this.composeView.height.toFloat()
        // Showing slides up by the content's own height, e.g. 600 px gives translationY 0 to -600.
        val startY = if (isShow) 0f else -contentHeight
        val endY = if (isShow) -contentHeight else 0f

        if (animate) {
            // Per step, alpha moves 0.7 / 30 ≈ 0.023 over 150 ms.
            val alphaIncrement = (endAlpha - startAlpha) / STEPS
            val yIncrement = (endY - startY) / STEPS
            ValueAnimator.ofInt(0, STEPS).apply {
                duration = ANIMATION_DURATION
                addUpdateListener {
                    val step = animatedValue as Int
                    dimView.alpha = startAlpha + (alphaIncrement * step)
                    composeView.translationY = startY + (yIncrement * step)
                    // Completion runs only on the final step, once the animator reaches STEPS.
                    if (step == STEPS) completion?.invoke()
                }
            }.start()
        } else {
            dimView.alpha = endAlpha
            composeView.translationY = endY
            completion?.invoke()
        }
    }

    companion object {
        private const val ALPHA_0 = 0f
        private const val ALPHA_1 = 0.7f
        private const val STEPS = 30
        private const val ANIMATION_DURATION: Long = 150
    }
}
