/*
 * Shows at most one Bubble at a time for the implementing class, which holds the bubble currently
 * on screen in the `bubble` property. showBubble builds a new Bubble only when none is stored, and
 * the bubble's state listener keeps the property in step: it is set when the bubble appears and
 * cleared when it is dismissed. hideBubble removes that listener before dismissing and clears the
 * property itself.
 */
package com.raldeno.loginslice.fragments

import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.views.bubble.Bubble
import com.raldeno.loginslice.R

interface BubbleProvider {

    var bubble : Bubble?

    fun hideBubble() {
        bubble?.let {
            // The listener is removed first so this dismiss does not call back into onDismiss; the
            // property is cleared directly on the next lines instead.
            it.setOnStateChangeListener(null)
            it.dismiss()
            bubble = null
        }
    }

    fun showBubble(
        anchorView: View,
        parentLayout: ViewGroup,
        sequence: CharSequence?,
        size: Bubble.Size = Bubble.Size.S,
        gravity: Bubble.Gravity = Bubble.Gravity.TOP,
        duration: Long = 5000L,
    ) {
        // only show bubble if we don't have one shown.
        if (bubble != null) return

        // The bubble is only remembered once it is actually shown.
        val newBubble = Bubble(parentLayout.context).apply {
            setText(sequence)
            setSize(size)
            setGravity(gravity)
            setDuration(duration)
            setOnStateChangeListener(object: Bubble.OnStateChangeListener() {
                override fun onDismiss(bubble: Bubble) {
                    super.onDismiss(bubble)
                    // The property is cleared only while it still holds this bubble, so dismissing
                    // an older bubble cannot wipe a newer one.
                    if (this@BubbleProvider.bubble == bubble) {
                        this@BubbleProvider.bubble = null
                    }
                }

                override fun onShow(bubble: Bubble) {
                    super.onShow(bubble)
                    this@BubbleProvider.bubble = bubble
                }
            })
        }
        newBubble.showOnParentLayout(anchorView, parentLayout, dimen(R.dimen.spacing_S))
    }
}
