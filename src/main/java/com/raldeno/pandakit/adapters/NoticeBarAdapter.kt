/*
 * Shows a NoticeBar marquee for non-blank text and hides it otherwise, while offset carries the
 * scroll position between stop and start.
 */
package com.raldeno.pandakit.adapters

import android.view.View
import com.raldeno.pandakit.ui.view.NoticeBar

interface NoticeBarAdapter {
    var offset: Float

    val noticeBar: NoticeBar

    fun startMarqueeIfNeeded(text: String?) {
        if (text.isNullOrBlank()) {
            noticeBar.visibility = View.GONE
        } else {
            noticeBar.visibility = View.VISIBLE
            noticeBar.startMarquee(text, offset, 1000)
        }
    }

    fun stopMarqueeIfNeeded() {
        noticeBar.apply {
            if (visibility == View.VISIBLE && isMarqueeRunning()) {
                stopMarquee()
                // The saved position is passed to the next startMarquee call.
                offset = currentOffset
            }
        }
    }
}
