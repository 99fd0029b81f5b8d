/*
 * PayPal details screen. The factory stores the payment method, saved token, tokenization flag and
 * a view id in the arguments. onViewCreated reads them back: it passes the view id to the data
 * source, shows the promo texts for Brazil and connects the save-for-next-time switch to presenter
 * tracking.
 */
package com.raldeno.checkout.ui.payments.webview.paypal

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import com.raldeno.paymentsapi.models.userspayments.PaymentToken

@StabilityInferred(parameters = 0)
class PayPalFragment : DetailsPaymentFragment<PayPalPresenter>() {

    companion object {
        fun newInstance(
            paymentMethod: PaymentMethod?,
            availableToken: PaymentToken?,
            enableTokenization: Boolean,
            uniqueViewId: String
        ): PayPalFragment = PayPalFragment().apply {
            // The tokenization flag and view id are added to the bundle from buildBundle under
            // literal keys that onViewCreated reads back.
            arguments = buildBundle(paymentMethod, availableToken).apply {
                putBoolean("TOKENIZATION", enableTokenization)
                putString("uniqueViewId", uniqueViewId)
            }
        }
    }

    override fun registerToEventBus(): Boolean = true

    override val paymentTitle: String by lazy { paymentTextProvider.getTitle() }
    override val paymentInfo: String by lazy { paymentTextProvider.getSubtitle() }
    override val paymentSwitchInfo: String by lazy { paymentTextProvider.getPromoText() }

    /**
     * PayPal always shows the billing view, whatever the base class would use.
     */
    override val billingViewVisibility: Int
        get() = View.VISIBLE

    override fun setUniqueViewId(uniqueViewId: String) {
        dataSource.setUniqueViewId(uniqueViewId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentData = arguments
        intentData?.getString("uniqueViewId")?.let(::setUniqueViewId)
        // The promo title and info are made visible only for Brazil; nothing in this class hides
        // them otherwise.
        if (dataSource.isBrazil) {
            paymentPromoTitleText.visibility = View.VISIBLE
            paymentPromoInfoText.visibility = View.VISIBLE
        }

        tokenizationSwitch.apply {
            // A bundle without the key yields true, and a null bundle yields false. The switch
            // therefore starts unchecked only when the flag was false or the arguments are
            // missing. Each toggle is tracked with the method type.
            isChecked = intentData?.getBoolean("TOKENIZATION", true) ?: false
            setOnCheckedChangeListener { _, isChecked ->
                presenter.trackTapSaveNextTime(isChecked, paymentMethod?.type)
            }
        }
    }
}
