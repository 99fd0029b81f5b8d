/*
 * A full-screen checkout error view that inflates its own layout when built, shows a detail
 * message and passes a caller's click listener to its review button.
 */
package com.raldeno.checkout.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.raldeno.checkout.R

class CheckoutFullScreenErrorView(context: Context) : FrameLayout(context) {
    /**
     * Looked up with findViewById on each access, so it resolves only after init has inflated the
     * layout into this view.
     */
    private val errorMessageDetail: android.widget.TextView get() = findViewById(R.id.errorMessageDetail)
    private val reviewButton: android.widget.Button get() = findViewById(R.id.reviewButton)
    var errorCode = -1
    /**
     * Reads and writes pass straight through to errorCode, which starts at -1.
     */
    var error: Int
        get() = errorCode
        set(value) {
            errorCode = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.checkout_full_screen_error_layout, this, true)
    }

    fun setErrorMessage(messageDetail: String = "") {
        errorMessageDetail.text = messageDetail
    }

    fun setReviewClickListener(listener: View.OnClickListener) {
        reviewButton.setOnClickListener(listener)
    }
}
