/*
 * Builds a list row whose content slides sideways to uncover action buttons, with a spring that
 * settles it either closed or open by the width of the action area. Touches on the frame and on
 * the content go to one handler, which mirrors its arithmetic for right-to-left layouts. That
 * handler turns a confirmed tap into a click or a close, and on release closes, opens, or, with
 * full swipe enabled, hides the row and clicks the visible action. Scroll and layout callbacks
 * play a one-time hint slide once the content is fully on screen, and losing focus closes the row.
 */
package com.raldeno.branding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

import com.raldeno.branding.extensions.isRTL
import com.raldeno.branding.utils.gone

import kotlin.math.abs
import kotlin.math.min

@SuppressLint("ViewConstructor")
class DsSwipeView @JvmOverloads constructor(
    context: Context,
    private val swipeView: View,
    private val isFullSwipeEnabled: Boolean,
    private var showAnimation: Boolean = false,
    isVertical: Boolean = false,
    val clickViewAction: () -> Boolean,
) : FrameLayout(context), View.OnTouchListener {

    private val mainContainer: ConstraintLayout
    private val swipeContainer: LinearLayout
    private val wrapperContainer: LinearLayout
    private val primaryActionContainer: LinearLayout
    private val primaryDrawableContainer: LinearLayout
    private val secondaryActionContainer: LinearLayout
    private val secondaryDrawableContainer: LinearLayout
    private val primaryActionTextView: TextView
    private val primaryActionDrawable: ImageView
    private val secondaryActionDrawable: ImageView
    private val secondaryActionTextView: TextView

    /**
     * Becomes true once a horizontal drag passes the 100-pixel threshold and stays true until
     * release, cancel or vertical drift, so moving back toward the start keeps tracking the
     * finger.
     */
    private var isSwiping = false
    /**
     * Holds the raw x at ACTION_DOWN minus the current translation (negated x in RTL), so the
     * later delta equals the translation to show; a touch at 500 on a row already shifted by -300
     * stores 800.
     */
    private var touchStartX = 0
    /**
     * Raw y at ACTION_DOWN, compared on each move to detect a mostly vertical gesture.
     */
    private var touchStartY = 0

    private val gestureDetector: GestureDetector
    /**
     * Set when a release leaves the options shown; with full swipe enabled, a second far-enough
     * release on an open row hides it instead of reopening.
     */
    private var isOptionsOpen = false
    /**
     * Stops hideView from clicking an action again until resetView clears it.
     */
    private var isLocked = false
    /**
     * Set true when a release springs the row open and false when one springs it closed; the row
     * itself never reads it.
     */
    var hasSwipeForOptionsComplete = false
    /**
     * The swipe handlers retarget this spring with animateToFinalPosition, while restoreMainView,
     * openView and hideView move x through other animators.
     */
    var translationAnimation: SpringAnimation
    /**
     * Only the hint animation in checkViewRect moves this view; swiping, opening, closing and
     * hiding all move swipeView.
     */
    private var viewToAnimate: () -> View = { swipeView }

    /**
     * Wraps [content] with the actions behind it; a tap on the resting row clicks the [getSwipeView] container.
     */
    constructor(
        context: Context,
        content: View,
        viewToAnimate: () -> View = { content },
        clipCornerRadius: Boolean = false,
        showBehindAnimation: Boolean = false,
        isVerticalOrientation: Boolean = false,
    ) : this(
        context = context,
        swipeView = content,
        isFullSwipeEnabled = false,
        showAnimation = showBehindAnimation,
        isVertical = isVerticalOrientation,
        clickViewAction = { (content.parent as View).performClick() },
    ) {
        // Lets the hint slide a different view from the one the finger drags.
        this.viewToAnimate = viewToAnimate
        mainContainer.clipToOutline = clipCornerRadius
    }

    private val onScrollChangeListener: ViewTreeObserver.OnScrollChangedListener? =
        object : ViewTreeObserver.OnScrollChangedListener {
            // Runs on each scroll of the window and unregisters itself once the hint is disabled
            // or has played.
            override fun onScrollChanged() {
                if (!showAnimation) {
                    swipeView.viewTreeObserver.removeOnScrollChangedListener(this)
                }
                checkViewRect { swipeView.viewTreeObserver.removeOnScrollChangedListener(this) }
            }
        }

    /**
     * Same check triggered by layout passes, so a row already visible when laid out can play the
     * hint without any scroll.
     */
    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!showAnimation) {
                    swipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                checkViewRect { swipeView.viewTreeObserver.removeOnGlobalLayoutListener(this) }
            }
        }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates the layout into this frame and attaches it, so the findViewById calls below
        // search that tree.
        inflater.inflate(R.layout.ds_swipe_view, this, true)

        mainContainer = findViewById(R.id.container)
        swipeContainer = findViewById(R.id.swipeContainer)
        wrapperContainer = findViewById(R.id.wrapperContainer)
        primaryActionContainer = findViewById(R.id.primaryActionContainer)
        primaryDrawableContainer = findViewById(R.id.primaryDrawableContainer)
        secondaryActionContainer = findViewById(R.id.secondaryActionContainer)
        secondaryDrawableContainer = findViewById(R.id.secondaryDrawableContainer)
        primaryActionTextView = findViewById(R.id.primaryActionText)
        primaryActionDrawable = findViewById(R.id.primaryActionDrawable)
        secondaryActionDrawable = findViewById(R.id.secondaryActionDrawable)
        secondaryActionTextView = findViewById(R.id.secondaryActionText)

        if (isVertical) {
            wrapperContainer.orientation = LinearLayout.VERTICAL
        } else {
            wrapperContainer.orientation = LinearLayout.HORIZONTAL
        }
        wrapperContainer.visibility = VISIBLE

        // SingleTapConfirm makes onTouchEvent report true on the up of a single tap, which onTouch
        // uses to handle taps before its swipe logic.
        gestureDetector = GestureDetector(context, SingleTapConfirm())
        // The same handler is registered on this frame and on the content, so touches on either
        // reach onTouch.
        setOnTouchListener(this)

        swipeContainer.addView(swipeView)
        swipeView.setOnTouchListener(this)

        translationAnimation = SpringAnimation(swipeView, DynamicAnimation.TRANSLATION_X)

        // Both listeners stay registered until the hint plays, the hint is off, or the content
        // detaches.
        swipeView.viewTreeObserver.addOnScrollChangedListener(onScrollChangeListener)

        swipeView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // The row must be able to take focus so that opening can request it and a later loss of
        // focus can close it.
        isFocusable = true
        isFocusableInTouchMode = true
        // Closes the options when the view loses focus
        onFocusChangeListener = OnFocusChangeListener { focusedView, hasFocus ->
            if (!hasFocus) {
                (focusedView as DsSwipeView).restoreMainView()
            }
        }

        // On detach both tree listeners are removed, so a row that never became fully visible
        // stops receiving callbacks.
        swipeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (onScrollChangeListener != null) {
                    swipeView.viewTreeObserver.removeOnScrollChangedListener(onScrollChangeListener)
                }

                if (onGlobalLayoutListener != null) {
                    swipeView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                }
            }
        })
    }

    companion object {

        /**
         * The first state entry that matches wins: pressed, focused or activated use rippleColor,
         * and the empty set, which matches anything, falls back to backgroundColor. The content is
         * a solid backgroundColor, and with no mask the ripple is bounded by it.
         */
        fun createRippleDrawable(backgroundColor: Int, rippleColor: Int): RippleDrawable {
            val stateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_activated),
                    intArrayOf()
                ),
                intArrayOf(
                    rippleColor,
                    rippleColor,
                    rippleColor,
                    backgroundColor
                )
            )
            return RippleDrawable(stateList, ColorDrawable(backgroundColor), null)
        }
    }

    // Plays the swipe hint animation once, when the swipe view is fully visible
    private fun checkViewRect(function: () -> Unit) {
        // getGlobalVisibleRect returns true when any part shows; comparing the clipped size with
        // the full size requires the whole content on screen, so a 120-pixel row showing 80 pixels
        // does not qualify.
        val localRect = Rect()
        val visibleRect: Boolean = swipeView.getGlobalVisibleRect(localRect)
        val heightVisible: Boolean = swipeView.height == localRect.height()
        val widthVisible: Boolean = swipeView.width == localRect.width()
        if (visibleRect && heightVisible && widthVisible && showAnimation) {
            // Slides toward the action side by the actions' width, positive in RTL and negative
            // otherwise.
            val translationOpenAnimator = if (resources.isRTL()) {
                ObjectAnimator.ofFloat(viewToAnimate(), "x", wrapperContainer.width.toFloat())
            } else {
                ObjectAnimator.ofFloat(viewToAnimate(), "x", -wrapperContainer.width.toFloat())
            }
            val translationCloseAnimator = ObjectAnimator.ofFloat(viewToAnimate(), "x", 0.0f)
            // The return slide waits the platform's long animation time so the actions stay
            // uncovered briefly; the set's 300 ms duration applies to both slides.
            translationCloseAnimator.startDelay = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            val animSet = AnimatorSet()
            animSet.duration = 300
            animSet.play(translationOpenAnimator).before(translationCloseAnimator)
            animSet.start()
            // Cleared before the callback so later scroll or layout events never replay the hint.
            showAnimation = false
            function.invoke()
        }
    }

    /** The container the content slides in; its click listener gets taps on the resting row. */
    fun getSwipeView(): View = swipeContainer

    /**
     * Width of the action area, which sets the open position and the opening threshold in onTouch.
     */
    private val containerWidth: Float
        get() = wrapperContainer.width.toFloat()

    /** A cancelled drag (the parent took the gesture) springs the row back, in either direction. */
    private fun cancelSwipe(): Boolean {
        isSwiping = false
        // Lets the parent intercept again, undoing the disallow made when the drag began.
        parent.requestDisallowInterceptTouchEvent(false)
        translationAnimation.animateToFinalPosition(0f)
        isOptionsOpen = false
        return true
    }

    /**
     * Reverses hideView's fade and slides the content to x 0 over 200 ms with a view animator
     * rather than the spring, then drops focus.
     */
    private fun restoreMainView() {
        mainContainer.animate().alpha(1.0f).setDuration(200).start()
        swipeView.animate().x(0.0f).setDuration(200).start()
        isOptionsOpen = false
        clearFocus()
    }

    fun hideView() {
        // Fades the whole row while sliding the content fully off toward the action side, both
        // over 300 ms.
        val animAlpha = ObjectAnimator.ofFloat(mainContainer, "alpha", 0.0f)
        val animX: ObjectAnimator = if (resources.isRTL()) {
            ObjectAnimator.ofFloat(swipeView, "x", containerWidth)
        } else {
            ObjectAnimator.ofFloat(swipeView, "x", -containerWidth)
        }

        val animSet = AnimatorSet()
        animSet.duration = 300
        animSet.playTogether(animAlpha, animX)
        animSet.start()
        // When the slide ends, clicks the primary action if its container is visible, otherwise
        // the secondary one, then locks so a repeat hide clicks nothing until resetView.
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (context != null && !isLocked) {
                    isLocked = true
                    when {
                        primaryActionContainer.visibility == VISIBLE -> {
                            primaryActionContainer.performClick()
                        }
                        secondaryActionContainer.visibility == VISIBLE -> {
                            secondaryActionContainer.performClick()
                        }
                    }
                }
                // Removing the focus listener keeps a later focus loss from sliding the hidden row
                // back; resetView installs it again.
                setOnFocusChangeListener(null)
            }
        })
    }

    /**
     * RTL negates rawX so a rightward drag yields the same negative delta a leftward LTR drag
     * does, then negates the result when writing translationX.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return if (resources.isRTL()) {
            // A confirmed tap never reaches the swipe logic: on a resting row it runs
            // clickViewAction, on a shifted row it closes the options.
            if (gestureDetector.onTouchEvent(event)) {
                if (view.translationX == 0f) {
                    clickViewAction.invoke()
                } else {
                    restoreMainView()
                }
                return true
            }

            val coordonate = -event.rawX.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Translation plus negated x, so the later delta equals the negated
                    // translation to show.
                    touchStartX = (view.translationX + coordonate).toInt()
                    touchStartY = event.rawY.toInt()
                    true
                }

                MotionEvent.ACTION_UP -> {
                    isSwiping = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Full swipe needs the content moved two thirds of the row width, e.g. 600
                    // pixels on a 900-pixel row; integer division rounds that bound down.
                    if (view.translationX >= mainContainer.width * 2 / 3 && isFullSwipeEnabled) {
                        hideView()
                    } else if (containerWidth - view.translationX < containerWidth / 3) {
                        if (isOptionsOpen && isFullSwipeEnabled) {
                            hideView()
                        } else {
                            requestFocus()
                            translationAnimation.animateToFinalPosition(containerWidth)
                            hasSwipeForOptionsComplete = true
                        }
                        isOptionsOpen = true
                    } else {
                        translationAnimation.animateToFinalPosition(0f)
                        isOptionsOpen = false
                        hasSwipeForOptionsComplete = false
                    }
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Drift of more than half the row height in y counts as a vertical gesture:
                    // the row springs shut even if it was open, and returning false leaves the
                    // event unconsumed.
                    return if (abs(touchStartY - event.rawY) > view.height / 2) {
                        isSwiping = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        translationAnimation.animateToFinalPosition(0f)
                        isOptionsOpen = false
                        false
                    } else {
                        val deltaX = coordonate - touchStartX
                        // Tracking starts only after the finger moves 100 raw pixels toward the
                        // action side.
                        if (isSwiping || deltaX <= -100) {
                            isSwiping = true
                            parent.requestDisallowInterceptTouchEvent(true)
                            // Negating the clamped delta keeps translation zero or positive, so in
                            // RTL the content only moves right of its rest position.
                            view.translationX = -min(deltaX.toDouble(), 0.0).toFloat()
                            true
                        } else {
                            true
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> cancelSwipe()
                else -> true
            }
        } else {
            if (gestureDetector.onTouchEvent(event)) {
                if (view.translationX == 0f) {
                    clickViewAction.invoke()
                } else {
                    restoreMainView()
                }
                return true
            }

            val coordonate = event.rawX.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = (coordonate - view.translationX).toInt()
                    touchStartY = event.rawY.toInt()
                    true
                }

                MotionEvent.ACTION_UP -> {
                    isSwiping = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Same tests as the RTL branch with translation negated; a 900-pixel row needs
                    // translationX at or below -600 for a full swipe.
                    if (-view.translationX >= mainContainer.width * 2 / 3 && isFullSwipeEnabled) {
                        hideView()
                    } else if (containerWidth + view.translationX < containerWidth / 3) {
                        if (isOptionsOpen && isFullSwipeEnabled) {
                            hideView()
                        } else {
                            // Focus is taken before opening so that a later loss of focus closes
                            // the options again.
                            requestFocus()
                            translationAnimation.animateToFinalPosition(-containerWidth)
                            hasSwipeForOptionsComplete = true
                        }
                        isOptionsOpen = true
                    } else {
                        translationAnimation.animateToFinalPosition(0f)
                        isOptionsOpen = false
                        hasSwipeForOptionsComplete = false
                    }
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    return if (abs(touchStartY - event.rawY) > view.height / 2) {
                        isSwiping = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        translationAnimation.animateToFinalPosition(0f)
                        isOptionsOpen = false
                        false
                    } else {
                        val deltaX = coordonate - touchStartX
                        // A resting row touched at 500 and moved to 380 gives -120, so
                        // translationX becomes -120; moving back past 500 stays clamped at 0.
                        if (isSwiping || deltaX <= -100) {
                            isSwiping = true
                            parent.requestDisallowInterceptTouchEvent(true)
                            view.translationX = min(deltaX.toDouble(), 0.0).toFloat()
                            true
                        } else {
                            true
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> cancelSwipe()
                else -> true
            }
        }
    }

    /**
     * Slides the content open by the action width without a gesture and takes focus so losing it
     * closes the row; isOptionsOpen and hasSwipeForOptionsComplete keep their values.
     */
    fun openView() {
        val animValue = if (resources.isRTL()) {
            containerWidth
        } else {
            -containerWidth
        }
        requestFocus()
        swipeView.animate().x(animValue).setDuration(300).start()
    }

    /**
     * Returning true from onSingleTapUp is what makes the detector flag the ACTION_UP that ends a
     * tap.
     */
    class SingleTapConfirm : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Undoes a hide: restores alpha and position, unlocks action clicks and reinstalls the
     * close-on-focus-loss listener that hideView removed.
     */
    fun resetView() {
        restoreMainView()
        isLocked = false
        // Closes the options when the view loses focus
        onFocusChangeListener = OnFocusChangeListener { focusedView, hasFocus ->
            if (!hasFocus) {
                (focusedView as DsSwipeView).restoreMainView()
            }
        }
    }

    /**
     * The pair with setupSecondaryAction differs only in the views it touches and the order of
     * setting click listener and background.
     */
    fun setupPrimaryAction(
        text: String,
        textColor: Int,
        backgroundColor: Int,
        parentBackgroundColor: Int = -1,
        drawable: Int? = null,
        action: () -> Boolean
    ) {
        // An icon is tinted with the text color; without one, its container is hidden and the text
        // centered vertically.
        if (drawable != null) {
            val drawableValue = ContextCompat.getDrawable(context, drawable)
            drawableValue?.setTint(textColor)
            primaryActionDrawable.setImageDrawable(drawableValue)
        } else {
            primaryDrawableContainer.gone()
            primaryActionTextView.gravity = Gravity.CENTER_VERTICAL
        }
        primaryActionContainer.background = createRippleDrawable(backgroundColor, ContextCompat.getColor(primaryActionContainer.context, R.color.ffb_ripple))
        // The click listener discards action's Boolean result.
        primaryActionContainer.setOnClickListener { action() }

        primaryActionTextView.visibility = VISIBLE
        primaryActionTextView.text = text
        primaryActionTextView.setTextColor(textColor)
        // A value other than the default -1 swaps the ripple for a plain fill of backgroundColor.
        if (parentBackgroundColor != -1) {
            primaryActionContainer.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Secondary-button counterpart of setupPrimaryAction, with the same icon, ripple and -1 rules.
     */
    fun setupSecondaryAction(
        text: String,
        textColor: Int,
        backgroundColor: Int,
        parentBackgroundColor: Int = -1,
        drawable: Int? = null,
        action: () -> Boolean
    ) {
        if (drawable != null) {
            val drawableValue = ContextCompat.getDrawable(context, drawable)
            drawableValue?.setTint(textColor)
            secondaryActionDrawable.setImageDrawable(drawableValue)
        } else {
            secondaryDrawableContainer.gone()
            secondaryActionTextView.gravity = Gravity.CENTER_VERTICAL
        }
        secondaryActionContainer.setOnClickListener { action() }
        secondaryActionContainer.background = createRippleDrawable(backgroundColor, ContextCompat.getColor(secondaryActionContainer.context, R.color.ffb_ripple))
        secondaryActionTextView.visibility = VISIBLE
        secondaryActionTextView.text = text
        secondaryActionTextView.setTextColor(textColor)
        if (parentBackgroundColor != -1) {
            secondaryActionContainer.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Takes a Unit callback and an accent color; Java callers see it under the given JVM name.
     */
    @JvmName("setupPrimaryActionWithAccent")
    fun setupPrimaryAction(
        title: String,
        textColor: Int,
        accentColor: Int,
        backgroundColor: Int,
        imageDrawable: Int? = null,
        onClickListener: () -> Unit
    ) {
        // Leaves parentBackgroundColor at -1 so the ripple stays, and adapts the callback to
        // return true.
        setupPrimaryAction(title, textColor, backgroundColor, drawable = imageDrawable) { onClickListener(); true }
        // Replaces the text-color tint on the icon with the accent; the null check skips it when
        // the image view holds no drawable.
        primaryActionDrawable.drawable?.setTint(accentColor)
    }

    @JvmName("setupSecondaryActionWithAccent")
    fun setupSecondaryAction(
        title: String,
        textColor: Int,
        accentColor: Int,
        backgroundColor: Int,
        imageDrawable: Int? = null,
        onClickListener: () -> Unit
    ) {
        // Same adaptation for the secondary button, followed by the accent tint.
        setupSecondaryAction(title, textColor, backgroundColor, drawable = imageDrawable) { onClickListener(); true }
        secondaryActionDrawable.drawable?.setTint(accentColor)
    }
}
