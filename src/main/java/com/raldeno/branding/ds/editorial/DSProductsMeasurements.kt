/*
 * A size-and-fit section whose content is a list of strings shown as chips, added through the base
 * class's addEntry. The listener and selection helpers go through wrappedList, so they need
 * setContentToView to have run first.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.raldeno.branding.R
import com.raldeno.branding.ds.forms.DSChipList

class DSProductsMeasurements(context: Context, attrs: AttributeSet?) :
    DSBaseSizeAndFit<List<String>>(context, attrs) {

    lateinit var wrappedList: DSChipList

    override fun setContentToView(content: List<String>) {
        val inflater = LayoutInflater.from(getContext())
        // With no parent given, the layout_ attributes on the root element are ignored.
        val view = inflater.inflate(R.layout.ds_product_measurements, null)

        // Each call replaces wrappedList, so listeners and selection affect only the newest chip
        // list.
        wrappedList = view.findViewById(R.id.chips_list)
        wrappedList.setItems(content)

        addEntry(view)
    }

    fun setOnChipSelectedListener(onSelect: (value: String) -> Unit) {
        wrappedList.choiceClickCallback = onSelect
    }

    fun setSelectedChip(index: Int, size: String) {
        val choice = wrappedList.getChipAtIndex(index)
        wrappedList.updateUI(choice, size)
    }
}
