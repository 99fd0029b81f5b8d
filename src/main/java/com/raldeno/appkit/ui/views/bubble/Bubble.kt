/*
 * Draws a tooltip as a TextView with a dark rounded background, added to a parent layout and
 * placed beside an anchor once laid out. showOnParentLayout adds it hidden, then in a posted block
 * reads its measured size, positions it, shows it, notifies onShow and starts the timer. dismiss
 * cancels the timer, removes the bubble and notifies onDismiss. Gravity and duration are read
 * inside that posted block, so they must be set before it runs.
 */
package com.raldeno.appkit.ui.views.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldeno.appkit.ui.utils.dp2px

/** A tooltip shown next to an anchor view inside a parent layout, dismissed by tap or after a while. */
class Bubble(context: Context) : TextView(context) {

    /**
     * Each size pairs a text size in sp with equal padding on all four sides in dp.
     */
    enum class Size(val textSizeSp: Float, val paddingDp: Int) { S(12f, 8), M(14f, 12), L(16f, 16) }

    enum class Gravity { TOP, BOTTOM }

    /**
     * The callbacks are open no-ops, so a subclass overrides only the ones it needs.
     */
    open class OnStateChangeListener {
        open fun onShow(bubble: Bubble) = Unit
        open fun onDismiss(bubble: Bubble) = Unit
    }

    private var bubbleGravity = Gravity.TOP
    private var duration = 0L
    private var listener: OnStateChangeListener? = null
    /**
     * Keeping one runnable instance lets dismiss cancel exactly the pending auto-dismiss.
     */
    private val dismissRunnable = Runnable { dismiss() }

    init {
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6222222"))
            cornerRadius = 4.dp2px
        }
        setSize(Size.S)
        setOnClickListener { dismiss() }
    }

    fun setSize(size: Size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.textSizeSp)
        val padding = size.paddingDp.dp2px.toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setGravity(gravity: Gravity) {
        bubbleGravity = gravity
    }

    /** Milliseconds before it hides by itself; 0 keeps it until dismissed. */
    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    /**
     * Adds the bubble to [parent], centred over [anchor] and [margin] px above or below it;
     * [anchorOffset] moves the point it points at.
     */
    fun showOnParentLayout(anchor: View, parent: ViewGroup, margin: Int, anchorOffset: PointF? = null) {
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // INVISIBLE rather than GONE, so the bubble is still measured and its width and height are
        // real inside the posted block.
        visibility = View.INVISIBLE
        post {
            val rect = Rect()
            anchor.getDrawingRect(rect)
            // This converts the anchor's own bounds into the parent's coordinates.
            parent.offsetDescendantRectToMyCoords(anchor, rect)
            anchorOffset?.let { rect.offset(it.x.toInt(), it.y.toInt()) }
            // The bubble is centred on the anchor and clamped inside the parent. For example,
            // anchor centre 30 with width 100 gives -20, which clamps to 0. A bubble wider than
            // the parent gets an upper bound of 0.
            x = (rect.centerX() - width / 2f).coerceIn(0f, (parent.width - width).coerceAtLeast(0).toFloat())
            // With TOP, the bubble's bottom edge sits margin px above the anchor; with BOTTOM, its
            // top sits margin px below. No vertical clamp is applied.
            y = if (bubbleGravity == Gravity.TOP) (rect.top - height - margin).toFloat() else (rect.bottom + margin).toFloat()
            visibility = View.VISIBLE
            listener?.onShow(this)
            // A duration of 0 or less never starts the timer.
            if (duration > 0) postDelayed(dismissRunnable, duration)
        }
    }

    fun dismiss() {
        removeCallbacks(dismissRunnable)
        // This returns early once the bubble is detached, so a second dismiss does not notify the
        // listener again.
        val parent = parent as? ViewGroup ?: return
        parent.removeView(this)
        listener?.onDismiss(this)
    }
}
