/*
 * Refreshes the banner text once a second. Each tick rebuilds the text from the banner's saved
 * parts and swaps every part with a countdown entry for that countdown's formatted remaining time.
 * An expired countdown shows zero time and reports finish once. When the timer ends, all countdown
 * entries are cleared.
 */
package com.raldeno.branding.topBanner

import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextUtils
import java.util.Date

internal class TopBannerCountDownTimer(private val banner: FFbTopBanner, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    private val finishedIndices = mutableSetOf<Int>()

    override fun onFinish() {
        banner.dynamicCountdowns.clear()
    }

    override fun onTick(millisUntilFinished: Long) {
        val updatedCountdowns = mutableListOf<SpannableString>()

        banner.savedText.forEachIndexed { index, text ->
            val countdown = banner.dynamicCountdowns[index]
            updatedCountdowns.add(
                if (countdown == null) {
                    text
                } else {
                    val now = Date().time
                    // Example: endTime 90 000 ms after now gives diff 90 000 for formatTime; at or
                    // past endTime the part is formatted as 0.
                    val diff = countdown.endTime - now

                    SpannableString(
                        if (diff > 0) banner.formatTime(diff) else {
                            // Runs once for each countdown that has expired; the part stays at
                            // the zero time until the timer finishes.
                            if (finishedIndices.add(index)) banner.onFinished?.invoke()
                            banner.formatTime(0)
                        }
                    )
                }
            )
        }

        // TextUtils.concat keeps the spans of the unchanged saved parts while joining them.
        banner.bannerText.setText(SpannableString(TextUtils.concat(*updatedCountdowns.toTypedArray())))
    }
}
