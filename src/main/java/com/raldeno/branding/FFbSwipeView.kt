/*
 * Wraps a caller-supplied row view in a swipeable container that slides it sideways to uncover up
 * to two action buttons from the inflated layout. Touches on both the wrapper and the row go to
 * onTouch, which chooses a mirrored handler for the layout direction. Each handler drags the row
 * while a swipe is active and, on release, springs it closed, springs it open onto the actions,
 * or, with full swipe enabled, calls hideView, which fades the row out and then clicks the visible
 * action. Fields such as isSwiping, isOptionsRevealed and isClickBlocked carry state across touch
 * events and callbacks. A one-time open-and-close hint can be started from view-tree scroll and
 * layout callbacks once the row is fully on screen.
 */
package com.raldeno.branding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.raldeno.branding.extensions.isRTL
import kotlin.math.abs

/**
 * Takes the row content as swipeView and reports plain taps through clickViewAction; with
 * isFullSwipeEnabled, a long swipe or a second swipe past the open point triggers an action
 * without a separate tap.
 */
@SuppressLint("ViewConstructor")
@Deprecated("Use DsSwipeView instead.")
class FFbSwipeView @JvmOverloads constructor(
    context: Context,
    val swipeView: View,
    private val isFullSwipeEnabled: Boolean,
    private var showAnimation: Boolean = false,
    val clickViewAction: () -> Boolean
) : FrameLayout(context), View.OnTouchListener {
    /**
     * True from the first horizontal move past the threshold until release or cancel; it keeps
     * later small moves tracking the finger.
     */
    private var isSwiping = false
    /**
     * Finger x minus the row's current translation at ACTION_DOWN, so a drag continues from where
     * the row already sits instead of jumping back to zero.
     */
    private var touchOffsetX = 0
    /**
     * Raw y at ACTION_DOWN; vertical drift from here decides whether to give the gesture back to
     * the parent.
     */
    private var touchStartY = 0
    private val container: ConstraintLayout
    private val swipeContainer: LinearLayout
    private val primaryAction: TextView
    private val secondaryAction: TextView
    private val actionContainer: LinearLayout
    private val gestureDetector: GestureDetector
    var translationAnimation: SpringAnimation
    /**
     * Whether the last release left the actions uncovered; a second reveal-range release while
     * this is set hides the row when full swipe is enabled.
     */
    private var isOptionsRevealed = false
    /**
     * Holds the last action callback's result; while true, hideView finishes without clicking an
     * action. Only resetView clears it.
     */
    private var isClickBlocked = false
    /**
     * Exposed flag set when a release snaps the row open onto the actions and cleared when a
     * release snaps it closed.
     */
    var hasSwipeForOptionsComplete = false
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener

    /**
     * Container width not covered by the visible actions. Example: container 1000, primary 200,
     * secondary 150 gives 650. It reads live widths, so it is only meaningful after layout.
     */
    private val swipeDistance: Int
        get() = when {
            secondaryAction.isVisible -> container.width - (primaryAction.width + secondaryAction.width)
            else -> container.width - primaryAction.width
        }

    /**
     * Width of one action, the secondary one when shown; a third of it is the slack added to the
     * reveal threshold on release.
     */
    private val actionWidth: Int
        get() = when {
            secondaryAction.isVisible -> secondaryAction.width
            else -> primaryAction.width
        }

    /**
     * The layout must supply the container, swipeContainer, primaryAction, secondaryAction and
     * actionContainer ids that findViewById looks up below.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_swipe_view, this, true)

        container = findViewById(R.id.container)
        swipeContainer = findViewById(R.id.swipeContainer)
        primaryAction = findViewById(R.id.primaryAction)
        secondaryAction = findViewById(R.id.secondaryAction)
        actionContainer = findViewById(R.id.actionContainer)

        gestureDetector = GestureDetector(context, SingleTapConfirm())
        setOnTouchListener(this)

        swipeContainer.addView(swipeView)
        swipeView.setOnTouchListener(this)

        // Spring on the row's translationX, used to settle the row after a drag or cancel.
        translationAnimation = SpringAnimation(this.swipeView, DynamicAnimation.TRANSLATION_X)

        scrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                // Without a pending hint there is nothing to wait for, so the listener removes
                // itself on its first callback.
                if (!showAnimation) {
                    swipeView.viewTreeObserver.removeOnScrollChangedListener(this)
                }
                // Scroll and layout callbacks can both fire before the row is fully visible, so
                // each keeps retrying until checkViewRect plays the hint and removes it.
                checkViewRect {
                    swipeView.viewTreeObserver.removeOnScrollChangedListener(this)
                }
            }
        }
        swipeView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!showAnimation) {
                    swipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                checkViewRect {
                    swipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
        swipeView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        isFocusable = true
        isFocusableInTouchMode = true
        // Opening a row requests focus, so when focus moves elsewhere an open full-swipe row
        // slides closed.
        onFocusChangeListener = View.OnFocusChangeListener { focusedView, hasFocus ->
            val swipeLayout = focusedView as FFbSwipeView
            if (!hasFocus && swipeLayout.isFullSwipeEnabled)
                swipeLayout.resetPosition()
        }
        // Both view-tree listeners are removed on detach, so a pending hint cannot fire against a
        // row that has left the window.
        swipeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}
            override fun onViewDetachedFromWindow(view: View) {
                scrollChangedListener?.let {
                    swipeView.viewTreeObserver.removeOnScrollChangedListener(it)
                }
                globalLayoutListener?.let {
                    swipeView.viewTreeObserver.removeOnGlobalLayoutListener(it)
                }
            }
        })
    }

    // Plays the initial animation once the swipe view is fully visible on screen.
    private fun checkViewRect(onShown: () -> Unit) {
        val rect = Rect()
        // The visible rect must match the row's full size, so a partly clipped row does not start
        // the hint. Clearing showAnimation makes the hint play at most once.
        if (swipeView.getGlobalVisibleRect(rect) &&
            swipeView.height == rect.height() &&
            swipeView.width == rect.width() &&
            showAnimation
        ) {
            showInitialAnimation()
            showAnimation = false
            onShown()
        }
    }

    private fun createRippleDrawable(color: Int, rippleColor: Int): RippleDrawable {
        // Pressed, focused and activated all map to the ripple colour. The final empty state set
        // matches any state and supplies the resting colour; it must stay last because the first
        // matching entry wins.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_activated),
                intArrayOf()
            ),
            intArrayOf(rippleColor, rippleColor, rippleColor, color)
        )
        // The ColorDrawable is the resting background; the null mask lets the ripple fill the
        // button's bounds.
        return RippleDrawable(colorStateList, ColorDrawable(color), null)
    }

    /** A cancelled drag (the parent took the gesture) springs the row back, in either direction. */
    private fun cancelSwipe(): Boolean {
        isSwiping = false
        parent.requestDisallowInterceptTouchEvent(false)
        translationAnimation.animateToFinalPosition(0f)
        isOptionsRevealed = false
        return true
    }

    /**
     * Animates x instead of using the spring, and clearing focus also runs the focus listener.
     */
    private fun resetPosition() {
        container.animate().alpha(1f).setDuration(200L).start()
        swipeView.animate().x(0f).setDuration(200L).start()
        isOptionsRevealed = false
        clearFocus()
    }

    /**
     * Fades the container while sliding the row one full container width off toward the swipe
     * side, negative for LTR and positive for RTL.
     */
    fun hideView() {
        val alphaAnimator = ObjectAnimator.ofFloat(container, "alpha", 0f)

        val translationAnimator = if (resources.isRTL())
            ObjectAnimator.ofFloat(swipeView, "x", swipeContainer.width.toFloat())
        else
            ObjectAnimator.ofFloat(swipeView, "x", -swipeContainer.width.toFloat())

        AnimatorSet().apply {
            duration = 300
            playTogether(alphaAnimator, translationAnimator)
            start()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // After the slide, the visible primary action is clicked, or else the
                    // secondary one, unless the previous callback returned true.
                    if (context != null && !isClickBlocked) {
                        when {
                            primaryAction.isVisible -> primaryAction.performClick()
                            secondaryAction.isVisible -> secondaryAction.performClick()
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns true only on a single-tap release, so the handlers can tell a tap from the steps of
     * a drag.
     */
    class SingleTapConfirm : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return when {
            resources.isRTL() -> handleRTL(view, motionEvent)
            else -> handleLTR(view, motionEvent)
        }
    }

    /**
     * Mirrors handleLTR by negating rawX, so a rightward drag yields a negative deltaX and a
     * positive translationX.
     */
    private fun handleRTL(v: View, event: MotionEvent): Boolean {
        // A tap on a closed row (translation zero) is passed to clickViewAction; a tap on an open
        // row closes it instead.
        if (gestureDetector.onTouchEvent(event)) {
            if (v.translationX == 0f) {
                clickViewAction()
            } else {
                resetPosition()
            }
            return true
        }

        val x = -event.rawX.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = (x + v.translationX).toInt()
                touchStartY = event.rawY.toInt()
                return true
            }
            MotionEvent.ACTION_UP -> {
                isSwiping = false
                parent.requestDisallowInterceptTouchEvent(false)
                // Full swipe when the row has moved at least two thirds of the width; integer
                // division makes this 666 for a width of 1000.
                if (v.translationX >= container.width * 2 / 3 && isFullSwipeEnabled) {
                    hideView()
                } else if (container.width - v.translationX < swipeDistance + actionWidth / 3) {
                    if (isOptionsRevealed && isFullSwipeEnabled) {
                        hideView()
                    } else {
                        requestFocus()
                        // The open position is the width of the uncovered actions, 350 in the
                        // example above.
                        translationAnimation.animateToFinalPosition((container.width - swipeDistance).toFloat())
                        hasSwipeForOptionsComplete = true
                    }
                    isOptionsRevealed = true
                } else {
                    translationAnimation.animateToFinalPosition(0f)
                    isOptionsRevealed = false
                    hasSwipeForOptionsComplete = false
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Vertical drift of more than half the row height counts as a scroll. The row
                // springs back and false lets the parent take the gesture.
                if (abs(touchStartY - event.rawY) > v.height / 2) {
                    isSwiping = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    translationAnimation.animateToFinalPosition(0f)
                    isOptionsRevealed = false
                    return false
                }

                var deltaX = x - touchOffsetX.toFloat()

                // Horizontal dragging starts only after a 100 px move in the swipe direction. A
                // row already open at 350 passes at once because the offset includes its
                // translation.
                if (isSwiping || deltaX <= -100) {
                    isSwiping = true
                    parent.requestDisallowInterceptTouchEvent(true)

                    // Clamped so the row can only move toward the action side, never past its
                    // resting position.
                    if (deltaX > 0)
                        deltaX = 0f

                    v.translationX = -deltaX
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> return cancelSwipe()
        }

        return true
    }

    private fun handleLTR(v: View, event: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(event)) {
            if (v.translationX == 0f) {
                clickViewAction()
            } else {
                resetPosition()
            }
            return true
        }

        // Example: row at -350, finger down at rawX 800 gives an offset of 1150. Moving to 700
        // gives a deltaX of -450, so the row follows to -450.
        val x = event.rawX.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = (x - v.translationX).toInt()
                touchStartY = event.rawY.toInt()
                return true
            }
            MotionEvent.ACTION_UP -> {
                isSwiping = false
                parent.requestDisallowInterceptTouchEvent(false)
                // Translation is negative in LTR, so it is negated before the two-thirds
                // full-swipe check.
                if (-v.translationX >= container.width * 2 / 3 && isFullSwipeEnabled) {
                    hideView()
                } else if (container.width + v.translationX < swipeDistance + actionWidth / 3) {
                    if (isOptionsRevealed && isFullSwipeEnabled) {
                        hideView()
                    } else {
                        requestFocus()
                        translationAnimation.animateToFinalPosition(-(container.width - swipeDistance).toFloat())
                        hasSwipeForOptionsComplete = true
                    }
                    isOptionsRevealed = true
                } else {
                    translationAnimation.animateToFinalPosition(0f)
                    isOptionsRevealed = false
                    hasSwipeForOptionsComplete = false
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(touchStartY - event.rawY) > v.height / 2) {
                    isSwiping = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    translationAnimation.animateToFinalPosition(0f)
                    isOptionsRevealed = false
                    return false
                }

                var deltaX = x - touchOffsetX.toFloat()

                if (isSwiping || deltaX <= -100) {
                    isSwiping = true
                    parent.requestDisallowInterceptTouchEvent(true)

                    if (deltaX > 0)
                        deltaX = 0f

                    v.translationX = deltaX
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> return cancelSwipe()
        }

        // Moves that have not yet reached the swipe threshold also land here and still consume the
        // event.
        return true
    }

    /**
     * Animates x straight to the open position used on release and takes focus, so losing focus
     * can close the row again.
     */
    fun openView() {
        val animatedTo = if (resources.isRTL())
            (container.width - swipeDistance).toFloat()
        else
            -(container.width - swipeDistance).toFloat()
        requestFocus()
        swipeView.animate().x(animatedTo).setDuration(300L).start()
    }

    fun showInitialAnimation() {
        val open = if (resources.isRTL())
            (container.width - swipeDistance).toFloat()
        else
            -(container.width - swipeDistance).toFloat()

        val translationOpenAnimator = ObjectAnimator.ofFloat(swipeView, "x", open)
        val translationCloseAnimator = ObjectAnimator.ofFloat(swipeView, "x", 0f)
        // The close step waits the platform's long animation time, so the open position stays on
        // screen briefly before the row returns.
        translationCloseAnimator.startDelay = resources.getInteger(android.R.integer.config_longAnimTime).toLong()

        AnimatorSet().apply {
            duration = 300
            // Plays the two x animators in sequence, opening first, with each one lasting 300 ms.
            play(translationOpenAnimator).before(translationCloseAnimator)
            start()
        }
    }

    /** Briefly opens and closes the row to hint that it can be swiped. */
    fun animateSwipeHint() = showInitialAnimation()

    /**
     * Closes the row and clears a click block left by a previous action, so the next hideView can
     * click again.
     */
    fun resetView() {
        resetPosition()
        isClickBlocked = false
    }

    fun setupPrimaryAction(
        text: String,
        textColor: Int,
        backgroundColor: Int,
        parentBackgroundColor: Int = Color.WHITE,
        action: () -> Boolean
    ) {
        primaryAction.apply {
            // Making the action visible changes swipeDistance and actionWidth, which now measure
            // against this button.
            isVisible = true
            this.text = text
            setTextColor(textColor)
            background = createRippleDrawable(
                backgroundColor,
                ContextCompat.getColor(context, R.color.ffb_ripple)
            )
            setOnClickListener {
                // The callback's return value becomes isClickBlocked; returning true stops
                // hideView from clicking an action again.
                isClickBlocked = action()
            }
        }
        // actionContainer is filled with the action's backgroundColor only when a non-white
        // parentBackgroundColor is passed.
        if (parentBackgroundColor != Color.WHITE)
            actionContainer.setBackgroundColor(backgroundColor)
    }

    fun setupSecondaryAction(
        text: String,
        textColor: Int,
        backgroundColor: Int,
        parentBackgroundColor: Int = Color.WHITE,
        action: () -> Boolean
    ) {
        secondaryAction.apply {
            isVisible = true
            this.text = text
            setTextColor(textColor)
            background = createRippleDrawable(
                backgroundColor,
                ContextCompat.getColor(context, R.color.ffb_ripple)
            )
            setOnClickListener {
                // As with the primary action, a true result blocks the click that hideView makes
                // after its animation.
                isClickBlocked = action()
            }
        }
        if (parentBackgroundColor != Color.WHITE)
            actionContainer.setBackgroundColor(backgroundColor)
    }
}
