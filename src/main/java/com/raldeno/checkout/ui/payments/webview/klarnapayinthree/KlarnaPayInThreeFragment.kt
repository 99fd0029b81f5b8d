/*
 * Shows the Klarna pay-in-three option on the shared payment details screen and adds a banner to
 * its container. The banner's impressions and clicks are reported through the presenter.
 * onViewCreated first hands the unique view id from the arguments to the presenter, then builds
 * the banner and adds it. Impressions are checked once after the first layout following each
 * resume and again on every scroll.
 */
package com.raldeno.checkout.ui.payments.webview.klarnapayinthree

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.FFbBannerMessage
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod

@StabilityInferred(parameters = 0)
class KlarnaPayInThreeFragment : DetailsPaymentFragment<KlarnaPayInThreePresenter>() {

    private val paymentTitleLazy = lazy {
        getString(R.string.ffcheckout_payment_method_klarna_pay_in_three_title)
    }

    private val paymentInfoLazy = lazy {
        getString(R.string.ffcheckout_payment_method_klarna_pay_in_three_info)
    }

    private val paymentSwitchInfoLazy = lazy {
        ""
    }

    override val paymentTitle
        get() = paymentTitleLazy.value

    override val paymentInfo
        get() = paymentInfoLazy.value

    override val paymentSwitchInfo
        get() = paymentSwitchInfoLazy.value

    override fun onResume() {
        super.onResume()
        // The listener removes itself after its first call, so each resume checks the banner once;
        // without the removal the check would run on every layout pass.
        container.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trackBannerIfVisible()
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }


    override fun setUniqueViewId(uniqueViewId: String) {
        dataSource.setUniqueViewId(uniqueViewId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key matches the one newInstance writes; when it is absent, no id is passed on.
        arguments?.getString("uniqueViewId")?.let { setUniqueViewId(it) }

        container.visible()
        // The banner is built only while a context is available; without one, nothing is added to
        // the container.
        context?.let { context ->
            val titleText =
                getString(R.string.ffcheckout_payment_method_klarna_pay_in_three_banner_title)
            val secondaryText =
                getString(R.string.ffcheckout_banner_payment_method_know_more)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The order is left, top, right, bottom, so the sides get spacing_C16 and the top
                // and bottom get spacing_C24.
                setMargins(
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24)
                )
            }

            val bannerMessage = FFbBannerMessage(context).apply {
                this.layoutParams = layoutParams
                setTitle(titleText)
                setIntoText(secondaryText)
                setOnClickListener {
                    // The lowercased payment code is sent, so a code "KLARNA" is tracked as
                    // "klarna".
                    dataSource.trackBannerClicked(paymentMethod.code.lowercase())
                }
            }

            container.addView(bannerMessage)
        }
    }

    /**
     * Called from the resume layout listener and from onViewScrolled, and it reports an impression
     * on each call that passes the 0.5 on-screen check.
     */
    fun trackBannerIfVisible() {
        if (container.viewIsOnScreen(0.5f)) {
            dataSource.trackBannerShown(paymentMethod.code.lowercase())
        }
    }

    override fun onViewScrolled() {
        trackBannerIfVisible()
    }

    val banner: FFbBannerMessage?
        get() = null

    companion object {
        fun newInstance(method: PaymentMethod?, uniqueViewId: String) =
            KlarnaPayInThreeFragment().apply {
                arguments = buildBundle(method).apply {
                    // Stored under the key that onViewCreated reads back.
                    putString("uniqueViewId", uniqueViewId)
                }
            }
    }

}
