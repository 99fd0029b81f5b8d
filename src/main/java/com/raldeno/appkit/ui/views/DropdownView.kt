/*
 * Turns InputField into a read-only dropdown. The text box cannot take focus, a cursor or clicks,
 * and the state icon is always the down arrow, while setState updates only the message.
 */
package com.raldeno.appkit.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.raldeno.appkit.R

class DropdownView(
    context: Context,
    attributeSet: AttributeSet?
) : InputField(context, attributeSet) {

    override var trailingCustomView: View? = null
    init {
        setStateIcon(resources.getDrawable(R.drawable.ic_arrow_down_centered, null))
        binding.editText.apply {
            isCursorVisible = false
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
        }
    }

    override fun setState(value: InputState?, msg: String?) {
        setStateIcon(resources.getDrawable(R.drawable.ic_arrow_down_centered, null))
        setMessage(msg)
    }

    override fun onInterceptTouchEvent(
        ev: MotionEvent?
    ): Boolean {
        // Returning true for every event keeps all gestures away from the children, so click
        // handling belongs on this view itself.
        return true
    }

}
