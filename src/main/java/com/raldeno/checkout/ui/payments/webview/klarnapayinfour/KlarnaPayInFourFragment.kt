/*
 * Supplies the Klarna pay-in-four title and info texts to the shared payment details screen, with
 * an empty switch info text. Each text is read from resources on its first use and then cached by
 * lazy, so it must first be read while the fragment is attached. newInstance stores the payment
 * method in the arguments through buildBundle.
 */
package com.raldeno.checkout.ui.payments.webview.klarnapayinfour

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.R
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod

@StabilityInferred(parameters = 0)
class KlarnaPayInFourFragment : DetailsPaymentFragment<KlarnaPayInFourPresenter>() {

    private val paymentTitleLazy = lazy {
        getString(R.string.ffcheckout_payment_method_klarna_pay_in_four_title)
    }

    private val paymentInfoLazy = lazy {
        getString(R.string.ffcheckout_payment_method_klarna_pay_in_four_info)
    }

    private val paymentSwitchInfoLazy = lazy {
        ""
    }

    override val paymentTitle: String
        get() = paymentTitleLazy.value

    override val paymentInfo: String
        get() = paymentInfoLazy.value

    override val paymentSwitchInfo: String
        get() = paymentSwitchInfoLazy.value

    companion object {
        fun newInstance(method: PaymentMethod?) =
            KlarnaPayInFourFragment().apply {
                arguments = buildBundle(method)
            }
    }

}
