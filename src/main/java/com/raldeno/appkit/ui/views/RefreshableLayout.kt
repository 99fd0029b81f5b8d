/*
 * Implements pull-to-refresh: one content view is dragged down over a loading ImageView, and on
 * release the layout either starts a refresh or slides back. onInterceptTouchEvent decides when a
 * downward drag begins, and onTouchEvent turns finger travel into a damped offset and scales the
 * indicator. setRefreshing is the one switch for the refreshing state: it loads the indicator
 * image, runs one of two Animation objects on refreshView whose applyTransformation moves the
 * content, and can call the listener. The drag percent, current offset and animation start values
 * are fields shared by the touch and animation paths, and touches are not intercepted while
 * isRefreshing is true.
 */
package com.raldeno.appkit.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.dp2px
import kotlin.math.abs
import kotlin.math.pow
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The layout can make [ImageView] scroll down and refresh
 */
class RefreshableLayout : ViewGroup {
    /**
     * Callback run when a refresh starts, either from a long enough pull or from setRefreshing
     * with notify set to true.
     */
    interface OnRefreshListener {
        fun onRefresh()
    }

    companion object {
        /**
         * Maximum duration of the offset animations, in milliseconds
         */
        const val MAX_OFFSET_ANIMATION_DURATION = 400

        /**
         * The factor of the deceleration interpolator
         */
        const val DECELERATE_INTERPOLATION_FACTOR = 1f

        /**
         * Drag coefficient, used to change the control pull length
         */
        const val DRAG_RATE = 0.5f

        /**
         * Value of [activePointerId] when no pointer is tracked
         */
        const val INVALID_POINTER = -1
    }

    /**
     * [ImageView] showing the loading indicator
     */
    private val refreshView: ImageView = ImageView(context)

    /**
     * Shared by both offset animations, so the return slide and the slide into the refreshing
     * position slow down in the same way.
     */
    private val interpolator: DecelerateInterpolator =
        DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR)

    /**
     * Target view to scroll
     * 让 ImageView 往下滚动的目标 view
     */
    private var targetView: View? = null
    /**
     * Copies of the content view's own padding, taken once in ensureTarget, so the original values
     * can be restored after the bottom padding is changed during refresh.
     */
    private var targetPaddingBottom = 0
    private var targetPaddingLeft = 0
    private var targetPaddingRight = 0
    private var targetPaddingTop = 0

    /**
     * Listener notified when a refresh is triggered
     */
    var refreshListener: OnRefreshListener? = null

    /**
     * Is refreshing
     */
    var isRefreshing = false

    /**
     * If notify the listener when refresh view stays
     */
    private var notify = false

    /**
     * Set only after a downward move beyond touchSlop. onTouchEvent ignores moves until it is true
     * and hands them to the superclass.
     */
    private var isBeingDragged = false


    /**
     * Mirrors [ViewConfiguration.getScaledTouchSlop]
     * touch slop 是系统所能识别的被认为是滑动的最小距离，也是就是说手指在屏幕上移动了一段距离，
     * 但是没有达到这个距离，系统则不认为你是要移动。这是一个系统常量。
     */
    private val touchSlop: Int
    /**
     * Y of the pointer at ACTION_DOWN. Every drag distance is measured from here, not from the
     * previous move.
     */
    private var initialMotionY = 0f
    private var refreshReleased = false

    /**
     * Id of the pointer currently tracked
     */
    private var activePointerId = 0
    /**
     * Pull distance in pixels, after DRAG_RATE is applied, that separates a refresh from a cancel.
     * It is also the height of the indicator band and the resting offset while refreshing.
     */
    private val totalDragDistance = 100.dp2px.toInt()
    /**
     * Ratio of the damped pull to totalDragDistance. It sets the indicator scale and, through
     * animateOffsetToStartPosition, the return duration.
     */
    private var currentDragPercent = 0f
    /**
     * Cached top of targetView. onLayout adds it back, so a relayout keeps the content at its
     * dragged or refreshing position.
     */
    private var currentOffsetTop = 0
    /**
     * Start values captured when an offset animation begins. applyTransformation interpolates from
     * them, because the live fields change every frame.
     */
    private var from = 0
    private var fromDragPercent = 0f
    /**
     * Vertical padding inside refreshView, so the loading image does not touch the edges of its
     * band.
     */
    private val refreshPadding = 20.dp2px.toInt()


    /**
     * Slides targetView back to offset 0 and shrinks the indicator in step with it.
     */
    private val animateToStartPosition: Animation =
        object : Animation() {
            /**
             * This method will be invoked in runtime to control sliding animation.
             *
             * @param interpolatedTime the degree of completion of the sliding, ranging from 0~1
             * @param t Postion reference of the sliding stage
             */
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                moveToStart(interpolatedTime)

                // scale the RefreshView slowly while sliding back
                onPullingTop(targetView?.top)
            }
        }

    /**
     * Moves [targetView] down to the refreshing position
     */
    private val animateToCorrectPosition: Animation =
        object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Linear path from the start offset to totalDragDistance. With from = 60 and
                // totalDragDistance = 100, interpolatedTime 0.5 gives 60 + 20 = 80.
                val targetTop: Int = from + ((totalDragDistance - from) * interpolatedTime).toInt()
                targetView?.also { targetView ->
                    val offset: Int = targetTop - targetView.top
                    // Moves the drag percent from its start value toward DRAG_RATE. Starting at
                    // 1.2, it is 0.85 halfway through.
                    currentDragPercent = fromDragPercent - (fromDragPercent - DRAG_RATE)
                        .times(interpolatedTime)
                    // setTargetOffsetTop takes a relative shift, so the difference from the
                    // current top is passed, not the target top itself.
                    setTargetOffsetTop(offset)
                }
            }
        }

    /**
     * Starts the [animateToStartPosition] animation moving [targetView] back to its start.
     */
    private fun animateOffsetToStartPosition() {
        from = currentOffsetTop
        fromDragPercent = currentDragPercent
        // Scales the duration by how far the view was pulled. At a drag percent of 0.5 it lasts
        // 200 ms, and a short pull returns almost at once.
        val animationDuration: Long =
            MAX_OFFSET_ANIMATION_DURATION.times(fromDragPercent).toLong()
        // reset is needed before each restart because the same Animation instance is reused.
        animateToStartPosition.reset()
        animateToStartPosition.duration = abs(animationDuration)
        animateToStartPosition.interpolator = interpolator
        refreshView.clearAnimation()
        // The animation runs on refreshView, but its applyTransformation moves targetView.
        // refreshView only supplies the frame callbacks.
        refreshView.startAnimation(animateToStartPosition)

    }

    /**
     * Starts the [animateToCorrectPosition] animation and notifies the listener if requested.
     */
    private fun animateOffsetToCorrectPosition() {
        from = currentOffsetTop
        fromDragPercent = currentDragPercent
        animateToCorrectPosition.reset()
        animateToCorrectPosition.also { animation ->
            animation.duration = MAX_OFFSET_ANIMATION_DURATION.toLong()
            animation.interpolator = interpolator

            refreshView.apply {
                clearAnimation()
                startAnimation(animation)
            }
        }

        // The listener is called when the slide starts, not when it ends. setRefreshing(true,
        // false) shows the indicator without calling it.
        if (notify) {
            refreshListener?.onRefresh()
        }

        // currentOffsetTop is read here while the animation has only been started, so it holds the
        // top at the moment of the call. The bottom padding becomes totalDragDistance, the same
        // amount the content is moved down.
        targetView?.apply {
            currentOffsetTop = top
            this.setPadding(
                targetPaddingLeft,
                targetPaddingTop,
                targetPaddingRight,
                totalDragDistance
            )
        }
    }

    private fun moveToStart(interpolatedTime: Float) {
        // Offset falls linearly to 0. With from = 100 and interpolatedTime 0.25, targetTop is 75
        // and the drag percent is three quarters of its start value.
        val targetTop: Int = from - (from * interpolatedTime).toInt()
        val targetPercent: Float = fromDragPercent * (1.0f - interpolatedTime)
        targetView?.apply {
            val offset: Int = targetTop - top
            currentDragPercent = targetPercent
            // The extra bottom padding shrinks along with the offset, so it is back to the saved
            // original once targetTop reaches 0.
            setPadding(
                targetPaddingLeft,
                targetPaddingTop,
                targetPaddingRight,
                targetPaddingBottom + targetTop
            )
            setTargetOffsetTop(offset)
        }
    }

    /**
     * Places and scales the indicator during a drag. overScrollTop is accepted but not read.
     */
    private fun onPullingDown(
        percentage: Float,
        overScrollTop: Int
    ) {
        /**
         * Move the ImageView up to target area
         * 把下拉的 ImageView 全部移动出来
         */
        val translationY: Float = -(totalDragDistance - currentOffsetTop) / 2.0f
        // Moves the indicator up by half the part of the band not yet uncovered. With a 100 px
        // band and a 40 px offset, it shifts by -30.
        refreshView.translationY = translationY
        refreshView.scaleX = percentage
        refreshView.scaleY = percentage
    }

    /**
     * Scales the indicator by how far the content's top is from 0 during the return animation. A
     * top of 50 with a 100 px band gives a scale of 0.5. A null top changes nothing.
     */
    private fun onPullingTop(top: Int?) {
        top?.run {
            val percentage: Float = this.toFloat() / totalDragDistance.toFloat()
            val translationY: Float = -(totalDragDistance - currentOffsetTop) / 2.0f
            refreshView.translationY = translationY
            refreshView.scaleX = percentage
            refreshView.scaleY = percentage
        }
    }


    /**
     * Calls that do not change the state do nothing, so notify is only stored on a real
     * transition.
     */
    fun setRefreshing(refreshing: Boolean, notify: Boolean) {
        if (isRefreshing != refreshing) {
            this.notify = notify
            // Needed because this can be called before the first measure or layout has found the
            // content view.
            ensureTarget()
            isRefreshing = refreshing

            if (isRefreshing) {
                // Glide loads the loading drawable into the indicator for the refreshing state.
                // Ending a refresh sets the same drawable back directly.
                Glide.with(context)
                    .load(R.drawable.loading)
                    .placeholder(drawable(R.drawable.loading))
                    .into(refreshView)
                animateOffsetToCorrectPosition()
            } else {
                refreshView.setImageDrawable(drawable(R.drawable.loading))

                refreshReleased = false
                animateOffsetToStartPosition()
            }

        }
    }

    /**
     * Only the indicator is added here. The content view is expected to come from inflation or a
     * later addView and is found by ensureTarget.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop

        refreshView.setImageDrawable(drawable(R.drawable.loading))
        refreshView.setPadding(0, refreshPadding, 0, refreshPadding)
        // refreshView is added first, so it is child 0 and is drawn under the content view.
        addView(refreshView)

        setWillNotDraw(false)
        isChildrenDrawingOrderEnabled = true
    }

    /**
     * Confirm if targetView can still scroll up
     *
     * @return [targetView] can scroll up in Y-axis
     */
    private fun canChildScrollUp(): Boolean {
        // A negative direction asks whether the content can still scroll toward its top. If it
        // can, a downward move scrolls the content and does not start a pull.
        return targetView?.canScrollVertically(-1) ?: false
    }

    /**
     * Confirm which view is targetView.
     */
    private fun ensureTarget() {
        // Resolves the content view once. Later child changes do not pick a new target.
        if (targetView != null) {
            return
        }

        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Every child except refreshView is assigned in turn, so with several children the
                // last one wins.
                if (child !== refreshView) {
                    targetView = child
                    targetPaddingBottom = child.paddingBottom
                    targetPaddingLeft = child.paddingLeft
                    targetPaddingRight = child.paddingRight
                    targetPaddingTop = child.paddingTop
                }
            }
        }
    }

    /**
     * 重写布局
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Returns early with no content view, which leaves refreshView unplaced as well.
        ensureTarget()
        if (targetView == null) {
            return
        }
        val height: Int = measuredHeight
        val width: Int = measuredWidth
        val childLeft: Int = paddingLeft
        val childTop: Int = paddingTop
        val childWidth: Int = width - paddingLeft - paddingRight
        val childHeight: Int = height - paddingTop - paddingBottom


        // The content fills the inner area, shifted down by the current offset.
        targetView?.layout(
            childLeft,
            childTop + currentOffsetTop,
            childLeft + childWidth,
            childTop + childHeight + currentOffsetTop
        )

        // The indicator sits in a band of height totalDragDistance at the top, uncovered as the
        // content moves down.
        refreshView.layout(
            childLeft,
            childTop,
            childLeft + childWidth,
            childTop + totalDragDistance
        )
    }


    /**
     * 重写测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sets this layout's own size. Both children are then measured exactly to
        // that size minus padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        ensureTarget()
        if (targetView == null) {
            return
        }
        val width: Int = MeasureSpec.makeMeasureSpec(
            measuredWidth - paddingRight - paddingLeft,
            MeasureSpec.EXACTLY
        )
        val height: Int = MeasureSpec.makeMeasureSpec(
            measuredHeight - paddingTop - paddingBottom,
            MeasureSpec.EXACTLY
        )

        targetView?.measure(width, height)
        refreshView.measure(width, height)

    }

    /**
     * 判断是否拦截事件，只要有一个点获取了焦点，接下来的手势事件全部交由本身去处理
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // A pull can only start when the content is at its top and no refresh is running.
        if (!isEnabled || canChildScrollUp() || isRefreshing) {
            // Fail fast if we're not in a state where a swipe is possible
            return false
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Reset the scroll
                setTargetOffsetTop(0)

                activePointerId = ev.getPointerId(0)
                isBeingDragged = false
                val initialY = getMotionEventY(ev, activePointerId)
                // getMotionEventY returns -1 when the pointer id has no index in this event.
                if (initialY == -1f) {
                    return false
                }
                initialMotionY = initialY

            }
            MotionEvent.ACTION_MOVE -> {
                if (activePointerId == INVALID_POINTER) {
                    return false
                }
                val y: Float = getMotionEventY(ev, activePointerId)
                if (y == -1f) {
                    return false
                }
                val yDiff: Float = y - initialMotionY
                // Only a downward move counts, since yDiff is signed. An upward move never starts
                // a drag.
                if (yDiff > touchSlop && !isBeingDragged) {
                    isBeingDragged = true
                }
            }

            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                isBeingDragged = false
                activePointerId = INVALID_POINTER
            }

        }

        // Returning true steals the gesture from the child, and later events go to onTouchEvent.
        return isBeingDragged
    }

    /**
     * 捕获输入事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {

        if (!isBeingDragged) {
            return super.onTouchEvent(ev)
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex: Int = ev.findPointerIndex(activePointerId)
                if (pointerIndex < 0) {
                    return false
                }
                val y: Float = ev.getY(pointerIndex)
                // DRAG_RATE halves finger travel. A 300 px move becomes a 150 px pull.
                val overScrollTop: Float = (y - initialMotionY).times(DRAG_RATE)

                currentDragPercent = overScrollTop / totalDragDistance
                // A pull back above the start point is ignored and leaves the offset where it was.
                if (currentDragPercent < 0) {
                    return false
                }
                /**
                 * Used for calculating
                 *
                 * The deformation of the ImageView
                 *
                 * the distance of the return back after dropping the DragLayout
                 */
                val percent: Float = abs(currentDragPercent).coerceAtMost(1.0f)
                /**
                 * distance pulled beyond [totalDragDistance]
                 */
                val extraOS: Float = abs(overScrollTop) - totalDragDistance
                /**
                 * 控件高度(y轴)
                 * spinner height(y-direction)
                 */
                val slingshotDis: Float = totalDragDistance.toFloat()
                // The overshoot beyond the threshold, capped at twice slingshotDis, as a fraction.
                // 50 px past a 100 px threshold gives 0.5.
                val tensionSlingshotPercent: Float =
                    (extraOS.coerceAtMost(2.0f.times(slingshotDis)) / slingshotDis).coerceAtLeast(0.0f)
                // x - x² with x = tension / 4 rises slowly and then flattens, so pulling further
                // moves the content less and less. Tension 0.5 gives (0.125 - 0.015625) × 2 =
                // 0.21875.
                var tensionPercent: Float =
                    (tensionSlingshotPercent / 4).toDouble()
                        .let { it - it.pow(2.0) }
                        .toFloat() * 2.0f
                var extraMove: Float = slingshotDis * tensionPercent / 2
                // Continuing the example: 100 × 1.0 + 100 × 0.21875 / 2 ≈ 110.9, truncated to a
                // 110 px offset for a 300 px finger move.
                val targetY: Int = (slingshotDis * percent + extraMove).toInt()


                if (extraOS > 0) {
                    /* 越发拉扯滑动, scrolling more produce more refresh view deformation
                     */

                    refreshReleased = true
                    onPullingDown(
                        1.0f, (extraOS / 6.0f + totalDragDistance).toInt()
                    )
                } else {
                    refreshReleased = false
                    onPullingDown(percent, 0)
                }

                // Converts the absolute target into the relative shift that setTargetOffsetTop
                // expects.
                setTargetOffsetTop(targetY - currentOffsetTop)
            }

            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP -> {
                if (activePointerId == INVALID_POINTER) {
                    return false
                }
                val y: Float = ev.getY(ev.findPointerIndex(activePointerId))
                val overScrollTop: Float = (y - initialMotionY).times(DRAG_RATE)
                isBeingDragged = false
                // The same threshold as the drag: with a 100 px distance, a finger move over 200
                // px starts a refresh, and a shorter move slides back.
                if (overScrollTop > totalDragDistance) {
                    setRefreshing(refreshing = true, notify = true)
                } else {
                    // Set directly, not through setRefreshing, so the Glide image reload and the
                    // notify flag are skipped.
                    isRefreshing = false
                    animateOffsetToStartPosition()
                }

                activePointerId = INVALID_POINTER
                // Returning false after release ends this layout's handling of the gesture.
                return false
            }

            // A cancel is treated exactly like a release, including starting a refresh past the
            // threshold.
            MotionEvent.ACTION_CANCEL -> {
                if (activePointerId == INVALID_POINTER) {
                    return false
                }
                val y: Float = ev.getY(ev.findPointerIndex(activePointerId))
                val overScrollTop: Float = (y - initialMotionY).times(DRAG_RATE)
                isBeingDragged = false
                if (overScrollTop > totalDragDistance) {
                    setRefreshing(refreshing = true, notify = true)
                } else {
                    isRefreshing = false
                    animateOffsetToStartPosition()
                }

                activePointerId = INVALID_POINTER
                return false
            }
        }

        return true
    }

    /**
     * When the tracked pointer lifts, tracking switches to the other of the first two pointers,
     * either index 0 or index 1.
     */
    private fun onSecondaryPointerUp(ev: MotionEvent) {
        val pointerIndex: Int = ev.actionIndex
        val pointerId: Int = ev.getPointerId(pointerIndex)

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            val newPointerIndex: Int = if (pointerIndex == 0) 1 else 0
            activePointerId = ev.getPointerId(newPointerIndex)
        }
    }

    /**
     * -1 is the sentinel for a pointer id absent from this event. Callers compare against it.
     */
    private fun getMotionEventY(ev: MotionEvent, activePointerId: Int): Float {
        val index: Int = ev.findPointerIndex(activePointerId)
        return if (index < 0) {
            -1f
        } else ev.getY(index)
    }


    /**
     * offsetTopAndBottom shifts the view by a delta, so currentOffsetTop is reread from top
     * afterwards and stays absolute.
     */
    private fun setTargetOffsetTop(offset: Int) {
        targetView?.run {
            offsetTopAndBottom(offset)
            currentOffsetTop = this.top
        }

    }

    /**
     * 结束刷新
     */
    fun refreshCompleted() {
        if (isRefreshing) {
            // Waits one second off the main thread, then ends the refresh on the main thread,
            // because setRefreshing touches views and starts animations. Calling it when not
            // refreshing does nothing.
            GlobalScope.launch {
                delay(1000)
                withContext(Dispatchers.Main) {
                    setRefreshing(refreshing = false, notify = false)
                }
            }
        }
    }

    fun refreshCompletedImmediately() {
        if (isRefreshing) {
            // No delay, but the reset is still posted through a coroutine to the main dispatcher,
            // so it happens after the current call returns.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    setRefreshing(refreshing = false, notify = false)
                }
            }
        }
    }

}
