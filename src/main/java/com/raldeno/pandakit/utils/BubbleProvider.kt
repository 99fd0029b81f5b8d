/*
 * Gives any implementer at most one bubble at a time. showBubble builds a Bubble whose state
 * listener stores it in the bubble property when shown and clears it when dismissed. hideBubble
 * detaches that listener before dismissing, then clears the property and calls onBubbleHidden
 * itself, so each path runs that cleanup on its own. canShowBubble and canDismissBubble gate the
 * two calls.
 */
package com.raldeno.pandakit.utils

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.views.bubble.Bubble
import com.raldeno.pandakit.R

/**
 * 本接口提供 气泡显示 的能力。
 *
 * Note: 直接实现本接口并给实现类添加属性 `var bubble: Bubble?` 即可，无需额外辅助类。
 */
interface BubbleProvider {

    /**
     * Becomes non-null only in the listener's onShow; both dismiss paths reset it to null.
     */
    var bubble: Bubble?

    /** Whether a bubble may show now, and whether the shown one may be dismissed. */
    fun canShowBubble(): Boolean = true
    fun canDismissBubble(): Boolean = true

    fun showBubble(
        anchorView: View,
        parentLayout: ViewGroup,
        text: CharSequence?,
        size: Bubble.Size = Bubble.Size.M,
        gravity: Bubble.Gravity = Bubble.Gravity.TOP,
        duration: Long = 5000,
        dx: Int = dimen(R.dimen.spacing_S),
        anchorOffset: PointF? = null,
    ) {
        // Does nothing while a bubble is held, so a new bubble never replaces a shown one.
        if (bubble != null || !canShowBubble()) return

        val bubble = Bubble(parentLayout.context)
        bubble.setText(text)
        bubble.setSize(size)
        bubble.setGravity(gravity)
        bubble.setDuration(duration)
        bubble.setOnStateChangeListener(object : Bubble.OnStateChangeListener() {
            override fun onDismiss(bubble: Bubble) {
                super.onDismiss(bubble)
                // This check keeps the dismissal of an older bubble from clearing a newer one held
                // in the property.
                if (this@BubbleProvider.bubble == bubble) {
                    this@BubbleProvider.bubble = null
                }
                this@BubbleProvider.onBubbleHidden()
            }

            override fun onShow(bubble: Bubble) {
                super.onShow(bubble)
                this@BubbleProvider.bubble = bubble
            }
        })
        bubble.showOnParentLayout(anchorView, parentLayout, dx, anchorOffset)
    }

    fun hideBubble() {
        if (!canDismissBubble()) return
        bubble?.let {
            // Removing the listener first stops onDismiss from running the same cleanup a second
            // time.
            it.setOnStateChangeListener(null)
            it.dismiss()
            bubble = null
            onBubbleHidden()
        }
    }

    /** Hide 后立刻回调此方法，通知外部，方便同步最新的 [bubble] 状态。若需要统计等异步操作，注意 [bubble] 可能已经不是自己了。 */
    fun onBubbleHidden() {

    }
}
