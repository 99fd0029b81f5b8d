/*
 * Supplies the WeChat payment detail screen's texts to the shared details-payment fragment. Title
 * and info are resolved from string resources lazily, on first read, and switch info is always
 * empty. The companion factory puts the payment method into the arguments through the base class's
 * bundle builder.
 */
package com.raldeno.checkout.ui.payments.external.wechat

import com.raldeno.checkout.R
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod

internal class WeChatFragment :
    DetailsPaymentFragment<WeChatPresenter>() {

    private val titleDelegate =
        lazy {
            stringOrEmpty(R.string.ffcheckout_we_chat_certificate)
        }

    private val infoDelegate =
        lazy {
            // The info text goes through appendTranslateText; when the fragment has no context,
            // that call receives null.
            appendTranslateText(context?.getString(R.string.ffcheckout_payment_wechat_info))
        }

    // No switch info is shown for this payment method
    private val switchInfoDelegate =
        lazy {
            ""
        }

    override val paymentTitle: String by titleDelegate
    override val paymentInfo: String by infoDelegate

    override val paymentSwitchInfo: String by switchInfoDelegate

    companion object {
        fun newInstance(
            paymentMethod: PaymentMethod?
        ): WeChatFragment {
            val fragment =
                WeChatFragment()
            fragment.arguments =
                DetailsPaymentFragment.buildBundle(paymentMethod)
            return fragment
        }
    }
}
