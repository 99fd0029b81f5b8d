/*
 * Adds a wrap-content view to its activity's decor view and drags it vertically by changing
 * translationY. Touches start as ordinary child touches; once the finger moves past the touch
 * slop, onInterceptTouchEvent takes the gesture and onTouchEvent moves the view, reporting the
 * drag start once through onDragging and its end through onRelease.
 */
package com.raldeno.pandakit.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/** A view floating over its activity's window that the user drags up and down; its children still get clicks. */
class DraggableFloatingView(
    context: Context,
    attrs: AttributeSet?,
    private val config: Config
) : FrameLayout(context, attrs) {

    /** Where the view is first placed: [gravity] in the window, moved down by [offsetY] px. */
    data class Config(val gravity: Int = Gravity.START or Gravity.TOP, val offsetY: Float = 0f)

    var onDragging: (() -> Unit)? = null
    var onRelease: (() -> Unit)? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawY = 0f
    private var downTranslationY = 0f
    private var isDragging = false

    /** Adds the view to the window of its activity, once. */
    fun attach() {
        if (parent != null) return
        // Does nothing when the context is not an Activity or has no window.
        val root = (context as? Activity)?.window?.decorView as? ViewGroup ?: return
        root.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, config.gravity))
        translationY = config.offsetY
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            // Below the slop the children keep the gesture, so taps on them still count as clicks.
            MotionEvent.ACTION_MOVE -> if (abs(ev.rawY - downRawY) > touchSlop) startDragging()
        }
        return isDragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(event)
            MotionEvent.ACTION_MOVE -> {
                // Also reached when no child took the down event, so a drag started here does not
                // wait for the slop.
                startDragging()
                val container = parent as? View ?: return true
                // Bounds translation so the view stays inside its container; e.g. top 100 and
                // bottom 200 in a 1000 px container allow -100 to 800. The upper bound is raised
                // to the lower one when the view is taller than the container.
                translationY = (downTranslationY + event.rawY - downRawY)
                    .coerceIn(-top.toFloat(), (container.height - bottom).toFloat().coerceAtLeast(-top.toFloat()))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) onRelease?.invoke()
                isDragging = false
            }
        }
        return true
    }

    private fun startTouch(event: MotionEvent) {
        downRawY = event.rawY
        downTranslationY = translationY
        isDragging = false
    }

    private fun startDragging() {
        if (isDragging) return
        isDragging = true
        onDragging?.invoke()
    }
}
