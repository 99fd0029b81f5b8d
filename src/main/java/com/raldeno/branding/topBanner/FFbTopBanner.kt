/*
 * Banner that joins its content parts into one centred, single-line text view that is ellipsized
 * at the end. setTitleAndDescription cancels any running timer and turns each part into a span:
 * bold, formatted remaining time, or plain. It records countdown ends by part position, then
 * starts one TopBannerCountDownTimer, given this view, for the time until the latest end.
 * setBannerStyle colours the frame and text from a BannerType, and the timer is also cancelled on
 * detach.
 */
package com.raldeno.branding.topBanner

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * One-line promotional banner built from text parts; DATE_COUNTDOWN parts hold an end time in
 * epoch milliseconds and tick down every second until it is reached.
 */
class FFbTopBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * DATE_FIXED has no branch of its own, so its text is shown as given, like DEFAULT.
     */
    enum class TextType { DEFAULT, BOLD, DATE_FIXED, DATE_COUNTDOWN }

    enum class BannerType(@ColorRes val backgroundColor: Int, @ColorRes val textColor: Int) {
        GENERIC(R.color.fill, R.color.text1),
        PROMOTIONS(R.color.brand1, R.color.text3),
        SALE(R.color.text1, R.color.text3),
        ACCESS_BRONZE(R.color.brand2, R.color.text3),
        ACCESS_SILVER(R.color.brand3, R.color.text1),
        ACCESS_GOLD(R.color.brand4, R.color.text1),
        ACCESS_PLATINUM(R.color.brand5, R.color.text1),
        ACCESS_PRIVATE_CLIENT(R.color.text1, R.color.text3)
    }

    internal class Countdown(val endTime: Long)

    val bannerText = TextView(context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    val bannerView: View? get() = bannerText

    internal val savedText = mutableListOf<SpannableString>()
    /**
     * The key is the part's position in content, which is also its position in savedText.
     */
    internal val dynamicCountdowns = mutableMapOf<Int, Countdown>()
    internal var onFinished: (() -> Unit)? = null

    @StringRes
    private var countdownTextReference = 0
    private var timer: TopBannerCountDownTimer? = null

    init {
        addView(bannerText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** String with one placeholder that wraps the remaining time of a countdown. */
    fun setCountdownTextReference(@StringRes reference: Int) {
        countdownTextReference = reference
    }

    fun setTitleAndDescription(content: List<Pair<String, TextType>>) {
        timer?.cancel()
        savedText.clear()
        dynamicCountdowns.clear()
        var lastEnd = 0L
        content.forEachIndexed { index, (text, type) ->
            val part = when (type) {
                TextType.DATE_COUNTDOWN -> {
                    // A countdown text that is not a number becomes end 0, which is already past,
                    // so its time reads 00:00:00.
                    val end = text.toLongOrNull() ?: 0L
                    dynamicCountdowns[index] = Countdown(end)
                    // Only the latest end is kept. For example, ends 90 s and 1 h from now give
                    // one timer of about 3,600,000 ms.
                    lastEnd = maxOf(lastEnd, end)
                    SpannableString(formatTime(end - Date().time))
                }
                TextType.BOLD -> SpannableString(text).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> SpannableString(text)
            }
            savedText.add(part)
        }
        // TextUtils.concat keeps each part's spans, such as the bold style, in the joined text.
        bannerText.text = TextUtils.concat(*savedText.toTypedArray())
        if (dynamicCountdowns.isNotEmpty()) {
            timer = TopBannerCountDownTimer(this, lastEnd - Date().time).also { it.start() }
        }
    }

    fun setBannerStyle(type: BannerType) {
        setBackgroundColor(ContextCompat.getColor(context, type.backgroundColor))
        bannerText.setTextColor(ContextCompat.getColor(context, type.textColor))
    }

    /** Called once for each countdown that runs out. */
    fun onCountdownFinished(action: () -> Unit) {
        // Only one action is held, and a later call replaces the earlier one.
        onFinished = action
    }

    /** Remaining time as "1d 02:03:04", or "02:03:04" under a day, inside the countdown text. */
    internal fun formatTime(millis: Long): String {
        // A past end gives negative millis, which are clamped to 0 so every field reads 0.
        val remaining = millis.coerceAtLeast(0)
        val days = TimeUnit.MILLISECONDS.toDays(remaining)
        val hours = TimeUnit.MILLISECONDS.toHours(remaining) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remaining) % 60
        // For 93,784,000 ms: 1 day, 26 h % 24 = 2, 1,563 min % 60 = 3 and 93,784 s % 60 = 4,
        // giving "1d 02:03:04".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remaining) % 60
        val time = (if (days > 0) "${days}d " else "") + String.format("%02d:%02d:%02d", hours, minutes, seconds)
        // With a reference set, the time fills the string's placeholder through getString
        // formatting.
        return if (countdownTextReference != 0) context.getString(countdownTextReference, time) else time
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
