/*
 * Shows Tamara payment details, with a description that includes a maximum amount passed through
 * the fragment arguments. It reports how the sheet was left through the string callback: "swipe"
 * when the sheet behavior hides it, and "close" through `setOnClose`. `newInstance` stores the
 * amount in the arguments, and `provideView` reads it back when it builds the view.
 */
package com.raldeno.checkout.ui.sheets

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.checkout.R
import com.raldeno.checkout.utils.payments.toFormattedPrice
import com.google.android.material.bottomsheet.BottomSheetDialog

@StabilityInferred(parameters = 0)
class TamaraExtraDetailsBottomSheet(val callback: (String) -> Unit) : DSBottomSheetFragment() {

    /**
     * A fragment recreated through this no-argument constructor sends its "swipe" and "close"
     * reports to an empty callback.
     */
    constructor() : this({})

    companion object {
        private const val MAXIMUM_AMOUNT = "maximum_amount"
        const val TAG = "TamaraExtraDetailsBottomSheet"

        fun newInstance(maxAmount: Float, callback: (String) -> Unit) =
            TamaraExtraDetailsBottomSheet(callback).apply {
                arguments = bundleOf(
                    MAXIMUM_AMOUNT to maxAmount
                )
            }
    }

    private val termsUrl = "https://www.tamara.co/terms-and-conditions.html"
    private var leaveConfirmed = false

    /**
     * The activity is started with FLAG_ACTIVITY_NEW_TASK, so the terms page opens in its own
     * task.
     */
    internal fun openReadPolicyUrl() {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(termsUrl)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState)
            .apply {
                // Reports a swipe-to-hide of the sheet through the callback
                setOnShowListener { dialogInterface ->
                    (dialogInterface as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(
                        SheetStateCallback(this@TamaraExtraDetailsBottomSheet)
                    )
                }
            }

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.checkout_tamara_extra_details_bottom_sheet, null)

        val bottomSheet = view.findViewById<FFbBottomSheetLayout>(R.id.bottom_sheet)
        val cta = view.findViewById<Button>(R.id.cta)
        val description = view.findViewById<TextView>(R.id.description)

        // If the fragment has no arguments, the amount falls back to 0f and the description shows
        // a zero price.
        val descriptionWithMaximumAmount = resources.getString(
            R.string.ffcheckout_payment_method_tamara_dialog_description,
            toFormattedPrice(arguments?.getFloat(MAXIMUM_AMOUNT) ?: 0f)
        )

        description.text = descriptionWithMaximumAmount

        // The CTA button and the layout's action listener both just dismiss the sheet and send
        // nothing to the callback.
        cta.setOnClickListener { dismiss() }
        bottomSheet.setActionListener { dismiss() }

        setOnClose { callback("close") }

        return view
    }
}
