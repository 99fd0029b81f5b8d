/*
 * Klarna Pay Now details screen built on the shared payment details fragment. The factory puts the
 * payment method into the arguments, and the three header texts are computed lazily the first time
 * they are read.
 */
package com.raldeno.checkout.ui.payments.webview.klarnapaynow

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod

@StabilityInferred(parameters = 0)
class KlarnaPayNowFragment : DetailsPaymentFragment<KlarnaPayNowPresenter>() {

    companion object {
        fun newInstance(paymentMethod: PaymentMethod?): KlarnaPayNowFragment =
            KlarnaPayNowFragment().apply { arguments = buildBundle(paymentMethod) }
    }

    override val paymentTitle: String by lazy { paymentTextProvider.getTitle() }
    override val paymentInfo: String by lazy { paymentTextProvider.getSubtitle() }
    override val paymentSwitchInfo: String by lazy {
        // Unlike the title and subtitle, the switch text is a fixed string resource and does not
        // come from the payment text provider.
        textProvider.getText(R.string.checkout_change_your_payment_card)
    }

}
