/*
 * Builds the AfterPay payment detail screen from a lazily resolved title and description, an empty
 * switch info, and a "how it works" banner added to the container. A banner impression is tracked
 * when the container passes viewIsOnScreen(0.5f). That check runs once after the first layout
 * following each resume and again on every scroll. Clicks are tracked with the payment method
 * code. The unique view id given to the factory travels in the arguments bundle and reaches the
 * presenter's tracker in onViewCreated.
 */
package com.raldeno.checkout.ui.payments.webview.afterpay

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.raldeno.branding.R
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.FFbBannerMessage
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import java.util.Locale

internal class AfterPayFragment :
    DetailsPaymentFragment<AfterPayPresenter>() {

    private val titleDelegate =
        lazy {
            stringOrEmpty(com.raldeno.checkout.R.string.ffcheckout_afterpay)
        }

    private val infoDelegate =
        lazy {
            context?.getString(com.raldeno.checkout.R.string.ffcheckout_afterpay_description).orEmpty()
        }

    // No switch info is shown for this payment method
    private val switchInfoDelegate =
        lazy {
            ""
        }

    fun trackBannerIfVisible() {
        // The code is lowercased with Locale.ROOT so the tracked value does not depend on the
        // device locale (for example, Turkish dotted and dotless i). The click tracking in
        // onViewCreated sends the code unchanged.
        if (container.viewIsOnScreen(0.5f)) {
            dataSource.trackBannerShown(
                paymentMethod.code.lowercase(Locale.ROOT)
            )
        }
    }

    private lateinit var howItWorksBanner: FFbBannerMessage

    override val paymentTitle: String by titleDelegate
    override val paymentInfo: String by infoDelegate

    override val paymentSwitchInfo: String by switchInfoDelegate

    override fun onResume() {
        super.onResume()
        // The listener removes itself after its first callback, so each resume gives exactly one
        // layout-time visibility check. Later checks come from onViewScrolled.
        container.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trackBannerIfVisible()
                container.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before onResume triggers any impression tracking, so the tracker already has
        // the view id. If the argument is missing, the id is never set.
        arguments?.getString(ARG_UNIQUE_VIEW_ID)
            ?.let { setUniqueViewId(it) }
        container.visible()
        // Without an activity the banner is never created, and howItWorksBanner stays
        // uninitialized.
        activity?.let {
            howItWorksBanner = FFbBannerMessage(it)
            val layoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.spacing_C16),
                resources.getDimensionPixelSize(R.dimen.spacing_C24),
                resources.getDimensionPixelSize(R.dimen.spacing_C16),
                resources.getDimensionPixelSize(R.dimen.spacing_C24)
            )
            howItWorksBanner.layoutParams = layoutParams

            val title = getString(com.raldeno.checkout.R.string.ffcheckout_how_it_works)
            howItWorksBanner.setTitle(title)
            val intoText = getString(com.raldeno.checkout.R.string.ffcheckout_banner_payment_method_know_more)
            howItWorksBanner.setIntoText(intoText)
            howItWorksBanner.setOnClickListener {
                dataSource.trackBannerClicked(paymentMethod.code)
            }
            container.addView(howItWorksBanner)
        }
    }

    override fun onViewScrolled() {
        trackBannerIfVisible()
    }

    override fun setUniqueViewId(uniqueViewId: String) {
        dataSource.setUniqueViewId(uniqueViewId)
    }

    companion object {
        fun newInstance(
            paymentMethod: PaymentMethod?,
            uniqueViewId: String
        ): AfterPayFragment {
            val args: Bundle? = DetailsPaymentFragment.buildBundle(paymentMethod)
            // buildBundle can return null; in that case the view id is dropped and the fragment
            // gets null arguments.
            args?.putString(
                ARG_UNIQUE_VIEW_ID,
                uniqueViewId
            )

            return AfterPayFragment().apply {
                arguments = args
            }
        }

        private const val ARG_UNIQUE_VIEW_ID = "uniqueViewId"
    }
}
