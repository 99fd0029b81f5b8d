/*
 * Counts down once a second on a text view and calls onFinish when the count ends. Each start
 * replaces the single timer, and detaching the view cancels it, so no tick reaches a detached
 * view.
 */
package com.raldeno.loginslice.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.raldeno.loginslice.R

/** Shows the seconds left before a new code may be asked for; [onFinish] runs when it reaches 0. */
class ResendCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var onFinish: (() -> Unit)? = null

    private var timer: CountDownTimer? = null

    /** Restarts the countdown from [seconds]. */
    fun start(seconds: Int = RESEND_SECONDS) {
        // Any running countdown is cancelled first, so two timers never write the label.
        timer?.cancel()
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Adds 1 so the label rounds up: with 59,400 ms left, 59,400 / 1000 + 1 shows 60,
                // and with 500 ms left it shows 1, not 0.
                text = context.getString(R.string.login_security_code_resend_in, (millisUntilFinished / 1000L + 1).toInt())
            }

            override fun onFinish() {
                this@ResendCounter.onFinish?.invoke()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        const val RESEND_SECONDS = 60
    }
}
