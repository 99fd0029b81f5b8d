/*
 * Generic single-choice list bottom sheet. newInstance stores a requester code, title, string list
 * and preselected index in the arguments, and provideView builds a RecyclerView adapter from them.
 * A row tap dismisses with a bundle that carries the requester code and tapped position back
 * through the base class's dismiss.
 */
package com.raldeno.checkout.ui.sheets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.ds.modals.DSBottomSheetFragment
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.core.ui.FFBaseRecyclerAdapter

@StabilityInferred(parameters = 0)
class CheckoutBottomSheetSimpleListFragment : DSBottomSheetFragment(), FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    companion object {
        val TAG: String = CheckoutBottomSheetSimpleListFragment::class.java.simpleName
        const val REQUESTER = "REQUESTER"
        private const val TITLE = "TITLE"
        private const val ELEMENTS = "ELEMENTS"
        const val ITEM_SELECTED = "ITEM_SELECTED"
        const val RESULT = "result"

        @JvmField
        val RESULT_COUNTRY = 0

        @JvmField
        val RESULT_STATE = 1

        @JvmField
        val RESULT_CITY = 2

        /**
         * Shares the value 2 with RESULT_CITY.
         */
        @JvmField
        val RESULT_INSTALLMENTS = 2

        const val RESULT_BAG_QUANTITY = 3

        /**
         * The elements are copied into an ArrayList so they can be stored as Serializable. Pass -1
         * as itemSelected for no preselection.
         */
        fun newInstance(requester: Int, title: String?, elements: List<String>, itemSelected: Int) = CheckoutBottomSheetSimpleListFragment().apply {
            arguments = Bundle().apply {
                putInt(REQUESTER, requester)
                putString(TITLE, title)
                putSerializable(ELEMENTS, ArrayList(elements))
                putInt(ITEM_SELECTED, itemSelected)
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetWithoutOverlayingBottomNav

    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        val returnBundle = Bundle()
        // The requester code goes under both RESULT and REQUESTER; with no arguments or no stored
        // code, both become -1. For example, requester 1 and a tap on the third row give RESULT=1,
        // REQUESTER=1, ITEM_SELECTED=2.
        returnBundle.putInt(RESULT, arguments?.getInt(REQUESTER, -1) ?: -1)
        returnBundle.putInt(ITEM_SELECTED, position)
        returnBundle.putInt(REQUESTER, arguments?.getInt(REQUESTER, -1) ?: -1)
        dismiss(returnBundle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun provideView(savedInstanceState: Bundle?): View {
        val sheetView = View.inflate(requireContext(), R.layout.ds_bottom_sheet_simple_list, null)
        val arguments = arguments
        sheetView.findViewById<RecyclerView>(R.id.ds_bottom_sheet_simple_items_list)?.let { rv ->
            rv.layoutManager = LinearLayoutManager(context)
            BottomSheetSimpleListAdapter().also {
                rv.adapter = it
                // Casts the stored ArrayList back to a mutable list; the unchecked cast warning is
                // suppressed on the method.
                it.addAll(arguments?.getSerializable(ELEMENTS) as MutableList<String>)
                it.notifyDataSetChanged()
                it.setRecyclerItemClickListener(this)
                // An index of -1, or missing arguments, leaves no row highlighted.
                arguments?.getInt(ITEM_SELECTED, -1)?.takeIf { s -> s != -1 }?.let { selected ->
                    it.setSelectedItem(selected)
                }
            }
        }
        // A missing title leaves the title view with empty text.
        sheetView.findViewById<TextView>(R.id.ds_bottom_sheet_simple_title_text_view).text = arguments?.getString(TITLE, null)
        sheetView.findViewById<FFbBottomSheetLayout>(R.id.simple_bottom_sheet_root_layout)?.setActionListener { dismiss() }
        return sheetView
    }
}
