/*
 * Declares a RecyclerView that returns false from both touch callbacks, so it neither intercepts
 * nor consumes touches and they fall through to its parent.
 */
package com.raldeno.appkit.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that ignores touches, leaving them to its parent. */
class NoTouchRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    /**
     * Returning false here still lets children receive events.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
