/*
 * Touch events reach the listener before normal dispatch to children, so it sees even events a
 * child later consumes. Its code has no effect on what dispatchTouchEvent returns.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout that reports every touch it dispatches to [onTouchSensed]. */
class TouchSensorConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    var onTouchSensed: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        onTouchSensed?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
