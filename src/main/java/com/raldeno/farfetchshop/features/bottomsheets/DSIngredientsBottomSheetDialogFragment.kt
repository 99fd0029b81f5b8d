/*
 * Shows a bottom sheet with an ingredients text passed in through newInstance. The text is kept in
 * the fragment arguments and read when provideView builds the layout, whose close action dismisses
 * the sheet.
 */
package com.raldeno.farfetchshop.features.bottomsheets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf

import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.farfetchshop.R

class DSIngredientsBottomSheetDialogFragment : DSBottomSheetFragment() {

    /**
     * Must be set through newInstance before the view is built. It is kept in the arguments, so a
     * sheet the system recreates still has it; reading it unset throws IllegalStateException.
     */
    var ingredientsMessage: String
        get() = requireArguments().getString(ARG_INGREDIENTS).orEmpty()
        set(value) { arguments = bundleOf(ARG_INGREDIENTS to value) }

    companion object {
        const val TAG = "IngredientsBottomSheetDialogFragment"
        /**
         * Bundle key that both the property getter and setter use.
         */
        private const val ARG_INGREDIENTS = "ingredients"

        /**
         * This factory is what sets the arguments. A sheet built with the bare constructor has
         * none, so provideView would throw.
         */
        @JvmStatic
        fun newInstance(ingredients: String): DSIngredientsBottomSheetDialogFragment {
            val frag = DSIngredientsBottomSheetDialogFragment().apply {
                // The setter replaces the whole arguments bundle, so any argument set earlier is
                // dropped.
                ingredientsMessage = ingredients
            }
            return frag
        }
    }

    override fun provideView(savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.ffb_ingredients_bottom_sheet_fragment, null)
        val bottomSheetLayout = view.findViewById<FFbBottomSheetLayout>(R.id.genericBottomSheet)
        val ingredientsTextView = view.findViewById<TextView>(R.id.ingredients_tv)
        bottomSheetLayout.actionListener = object : FFbBottomSheetLayout.CloseListener {
            override fun onCloseClick() = dismiss()
        }
        // A missing key shows empty text instead of null.
        ingredientsTextView.text = ingredientsMessage
        return view.apply {
        }
    }
}
