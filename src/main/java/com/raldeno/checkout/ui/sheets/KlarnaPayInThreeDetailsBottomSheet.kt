/*
 * Shows a Klarna pay-in-three sheet. newInstance stores the maximum amount and an optional policy
 * URL in the fragment arguments. provideView formats the amount into the first message and wires
 * the read-policy button to openReadPolicyUrl. Closing reports "swipe" to the callback.
 * KlarnaSwipeCallback, added when the dialog is shown, sets swipeDismissed before it reports the
 * hidden state, so the close handler skips a second report.
 */
package com.raldeno.checkout.ui.sheets

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.checkout.utils.payments.toFormattedPrice
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldeno.checkout.R as CheckoutR

internal class KlarnaPayInThreeDetailsBottomSheet(
    val callback: (swipe: String) -> Unit
) : DSBottomSheetFragment() {

    /**
     * An instance built this way gets a callback that does nothing, so its close and swipe reports
     * reach no caller.
     */
    constructor() : this({})

    companion object {
        internal const val TAG = "KlarnaPayInThreeDetailsBottomSheet"
        private const val MAX_PRICE_KEY = "maximum_amount"
        private const val FULL_POLICY_URL_KEY = "full_policy_url"
        fun newInstance(
            maxAmount: Float,
            fullPolicyUrl: String? = null,
            callback: (swipe: String) -> Unit
        ): KlarnaPayInThreeDetailsBottomSheet =
            KlarnaPayInThreeDetailsBottomSheet(callback).apply {
                // A null fullPolicyUrl is stored as null, and openReadPolicyUrl then falls back to
                // its built-in default.
                arguments = bundleOf(
                    MAX_PRICE_KEY to maxAmount,
                    FULL_POLICY_URL_KEY to fullPolicyUrl
                )
            }
    }

    var swipeDismissed = false

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, CheckoutR.layout.checkout_klarna_pay_in_three_details_bottom_sheet, null)
        val bottomSheet = view.findViewById<FFbBottomSheetLayout>(CheckoutR.id.bottom_sheet)
        val seeMore = view.findViewById<DSButtonSecondary>(CheckoutR.id.read_full_policy_button)

        val firstMessage = view.findViewById<TextView>(CheckoutR.id.first_message_textview)

        // With no arguments the elvis operator gives 0f, and getFloat also returns 0f for a
        // missing key, so for example the no-argument constructor shows a zero amount passed
        // through toFormattedPrice.
        firstMessage.text = resources.getString(
            CheckoutR.string.ffcheckout_payment_method_klarna_pay_in_three_description_one,
            (arguments?.getFloat(MAX_PRICE_KEY) ?: 0f).toFormattedPrice()
        )

        seeMore.setOnClickListener {
            openReadPolicyUrl()
        }

        bottomSheet.setActionListener(::dismiss)

        setOnClose {
            if (!swipeDismissed) {
                callback.invoke("swipe")
            }
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogInterface ->
                // Reports a swipe-down dismissal to the caller
                (dialogInterface as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(
                    KlarnaSwipeCallback(this@KlarnaPayInThreeDetailsBottomSheet)
                )
            }
        }
    }

    override fun getTheme() = R.style.BottomSheetWithoutOverlayingBottomNav

    /**
     * The see-more button and LeaveConfirmationListener both call this. startActivity throws
     * ActivityNotFoundException if no installed app handles the VIEW intent for the URI.
     */
    internal fun openReadPolicyUrl() {
        val intent = Intent(Intent.ACTION_VIEW)
        val fullPolicyUrl = arguments?.getString(FULL_POLICY_URL_KEY)
            ?: "https://www.klarna.com/uk/terms-and-conditions/"

        intent.data = Uri.parse(fullPolicyUrl)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
