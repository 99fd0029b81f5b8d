/*
 * Bottom sheet that invites the user to sign in, with a heading and body read from arguments set
 * by newInstance. Its single call-to-action button sets ctaSelected before dismissing. Every
 * dismissal passes that flag to the onDismiss callback, so the caller can tell a sign-in tap from
 * any other way of closing the sheet.
 */
package com.raldeno.farfetchshop.features.authentication

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.farfetchshop.R

class DSSignInBottomSheetFragment : DSBottomSheetFragment() {

    /**
     * Set by the caller; it receives ctaSelected each time the dialog is dismissed.
     */
    var onDismiss: ((ctaSelected: Boolean) -> Unit)? = null
    /**
     * Becomes true only in the banner button's handler and is never reset within this class.
     */
    var ctaSelected: Boolean = false

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke(ctaSelected)
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val rootView = View.inflate(context, R.layout.ds_sign_in_bottom_sheet, null)!!
        val bottomSheetLayout = rootView.findViewById<FFbBottomSheetLayout>(R.id.sign_in_bottom_sheet)
        val signInBanner = rootView.findViewById<DSActionBanner>(R.id.sign_in_action_banner)
        // Missing arguments give an empty heading and body rather than null.
        val title = getArguments()?.getString(TITLE_ARGUMENT).orEmpty()
        val description = getArguments()?.getString(DESCRIPTION_ARGUMENT).orEmpty()

        signInBanner.setup(
            heading = title,
            body = description,
            firstCta = getString(R.string.sign_in_container_sign_in),
            onFirstCtaClickListener = {
                ctaSelected = true
                dismiss()
            }
        )

        // The layout's own action dismisses without setting ctaSelected, so the callback then
        // receives false unless the button was tapped earlier.
        bottomSheetLayout.setActionListener { dismiss() }

        return rootView
    }

    companion object {

        const val TAG = "DSSignInBottomSheetFragment"
        const val SIGN_IN_BOTTOM_SHEET_REQUEST_CODE = 872

        private const val TITLE_ARGUMENT = "TITLE_ARGUMENT"
        private const val DESCRIPTION_ARGUMENT = "DESCRIPTION_ARGUMENT"

        @JvmStatic
        fun newInstance(title: String, description: String) =
            DSSignInBottomSheetFragment().apply {
                arguments = bundleOf(
                    TITLE_ARGUMENT to title,
                    DESCRIPTION_ARGUMENT to description,
                )
            }
    }
}
