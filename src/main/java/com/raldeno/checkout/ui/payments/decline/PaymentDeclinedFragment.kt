/*
 * Shows the message for a payment decline and reports how the user leaves. The decline code
 * travels as a serializable argument from newInstance and is read back in onViewCreated to set
 * both the text and the tracked error code. The review button, navigation click and back press all
 * run cancelPayment before any base handling.
 */
package com.raldeno.checkout.ui.payments.decline

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.checkout.R
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.utils.payments.PaymentDeclineCodesMapper

@StabilityInferred(parameters = 0)
class PaymentDeclinedFragment : BaseCheckoutFragment<PaymentDeclinePresenter>() {

    companion object {
        const val TAG = "PaymentDeclineFragment"
        private const val DECLINE_CODE_KEY = "decline_code_key"

        fun newInstance(declineCode: PaymentDeclineCodesMapper) =
            PaymentDeclinedFragment().apply {
                arguments = bundleOf(DECLINE_CODE_KEY to declineCode)
            }
    }

    override fun getResourceLayout(): Int {
        return R.layout.checkout_payment_decline_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val declineMessageTextView = view.findViewById<TextView>(R.id.decline_message)
        // A missing or wrongly typed argument falls back to the Default mapper rather than
        // throwing.
        val mapper = requireArguments().getSerializable(DECLINE_CODE_KEY) as? PaymentDeclineCodesMapper
            ?: PaymentDeclineCodesMapper.Default
        declineMessageTextView.setText(mapper.errorMessageRes)
        view.findViewById<DSButtonSecondary>(R.id.review_payment_button).setOnClickListener {
            cancelPayment()
        }
        // Reads the same argument again with the same fallback, so the tracked error code is the
        // enum name of the decline code whose message is shown.
        dataSource.updateErrorCode((requireArguments().getSerializable(DECLINE_CODE_KEY) as? PaymentDeclineCodesMapper ?: PaymentDeclineCodesMapper.Default).declineCode.name)
    }

    override fun onNavigationClick() {
        cancelPayment()
        super.onNavigationClick()
    }

    override fun onActivityCheckoutOrderReady() {
        // Intentionally left empty.
    }

    override fun registerToEventBus(): Boolean {
        return false
    }

    override fun onBackPress(): Boolean {
        cancelPayment()
        return super.onBackPress()
    }

    fun cancelPayment() {
        dataSource.trackPaymentCancellation()
        // The result bundle is empty; only the cancel-charges key carries the signal.
        setFragmentResult("/cancel-charges", bundleOf())
    }
}
