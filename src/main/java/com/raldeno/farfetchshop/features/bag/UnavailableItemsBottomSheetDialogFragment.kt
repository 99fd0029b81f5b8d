/*
 * Shows a bottom sheet about unavailable bag items that offers a close action and a single
 * call-to-action, and turns either tap into a dismiss result bundle. provideView inflates the
 * layout and wires both controls to dismissWithResult. setOnResult converts that bundle into an
 * UnavailableItemsSheetResult, so a caller must register through it to learn which control was
 * used.
 */
package com.raldeno.farfetchshop.features.bag

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.farfetchshop.R

class UnavailableItemsBottomSheetDialogFragment : DSBottomSheetFragment() {

    override fun provideView(savedInstanceState: Bundle?): View {
        val rootView = View.inflate(
            context, R.layout.ds_unavailable_items_bottom_sheet_fragment, null
        )

        val bottomSheetLayout: FFbBottomSheetLayout = rootView.findViewById(R.id.genericBottomSheet)
        val cta = rootView.findViewById<View>(R.id.cta)

        bottomSheetLayout.setActionListener {
            dismissWithResult(interactedWithCloseButton = true)
        }

        cta.setOnClickListener { dismissWithResult(interactedWithCta = true) }

        return rootView
    }

    /** Typed [onResult]: the CTA or the close button. */
    @JvmName("setTypedOnResult")
    fun setOnResult(listener: (UnavailableItemsSheetResult) -> Unit) {
        // Only the CTA flag is read, so a bundle from the close button, whose CTA flag is false,
        // maps to CLOSE.
        onResult = { result ->
            listener(UnavailableItemsSheetResult(if (result.getBoolean(INTERACTED_WITH_CTA_KEY)) Action.BUTTON_CLICKED else Action.CLOSE))
            false
        }
    }

    private fun dismissWithResult(
        interactedWithCta: Boolean = false,
        interactedWithCloseButton: Boolean = false,
    ) {
        // Both flags are always written, and the view's listeners set exactly one of them to true
        // for each tap.
        dismiss(bundleOf(
            INTERACTED_WITH_CTA_KEY to interactedWithCta,
            INTERACTED_WITH_CLOSE_BUTTON_KEY to interactedWithCloseButton
        ))
    }

    companion object {
        const val TAG = "UnavailableItemsBottomSheetDialogFragment"
        private const val INTERACTED_WITH_CTA_KEY = "INTERACTED_WITH_CTA"
        private const val INTERACTED_WITH_CLOSE_BUTTON_KEY = "INTERACTED_WITH_CLOSE_BUTTON"

        @JvmStatic
        fun newInstance(): UnavailableItemsBottomSheetDialogFragment {
            return UnavailableItemsBottomSheetDialogFragment()
        }
    }
}
