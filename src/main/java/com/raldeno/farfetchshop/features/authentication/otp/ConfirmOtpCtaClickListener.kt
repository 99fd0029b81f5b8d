package com.raldeno.farfetchshop.features.authentication.otp

import android.view.View

/** The confirm button sends the entered code through [ConfirmOtpFragment.confirmOtp]. */
class ConfirmOtpCtaClickListener(private val fragment: ConfirmOtpFragment) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.confirmOtp()
}
