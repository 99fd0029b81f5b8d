/*
 * Builds a pre-order information bottom sheet whose content is inflated by hand in onCreateDialog,
 * not in onCreateView. The close icon and the got-it button both just dismiss it. After the
 * content is set, the behavior of the sheet's parent view is kept. onStart then forces the
 * expanded state, with collapsing skipped, so the sheet opens fully. onStart relies on
 * onCreateDialog having run first to set that behavior.
 */
package com.raldeno.farfetchshop.fragments.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.TermsAndConditionsPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PreOrderLearnMoreSheetDialogFragment : FFBottomSheetFragment<TermsAndConditionsPresenter>() {

    /**
     * Set in onCreateDialog and read with a non-null assertion in onStart.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val sheetView = View.inflate(context, R.layout.bottom_sheet_pre_order_learn_more, null)

        sheetView.findViewById<ImageButton>(R.id.closeIcon).setOnClickListener {
            dismiss()
        }

        sheetView.findViewById<Button>(R.id.gotItButton).setOnClickListener {
            dismiss()
        }

        dialog.setContentView(sheetView)

        // The inflated view has a parent only after setContentView, so this lookup must come after
        // it.
        val parent = sheetView.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior!!.peekHeight = sheetView.measuredHeight
        // With collapse skipped, a downward drag from expanded goes straight to hidden.
        bottomSheetBehavior!!.skipCollapsed = true
        return dialog
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        @JvmField
        val TAG: String = PreOrderLearnMoreSheetDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = PreOrderLearnMoreSheetDialogFragment()
    }
}
