/*
 * Binds one colour filter value to a branded chip in a RecyclerView row. The colour data found for
 * the value's string sets the swatch image and label, and the selection and availability flags set
 * the chip's state, text alpha and enabled flags. The border foreground and state-list background
 * are set once in init. Because bind runs again each time the holder is recycled, each branch sets
 * the swatch visibility, label, selection and click listener afresh. A tap hands the bound value
 * back through onItemClicked.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbChip
import com.raldeno.branding.R
import com.raldeno.branding.utils.visible
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.refine.uimodels.RefineColor

class RefineColorVH(
    view: View,
    private val onItemClicked: (FFFilterValue) -> Unit
) : RecyclerView.ViewHolder(view) {
    private val chipRoot = view.findViewById<View>(R.id.ffbChipRoot)
    private val chipText: TextView = view.findViewById(R.id.ffbChipText)
    /**
     * The chip id comes from the app's R, while chipRoot and chipText use the branding R.
     */
    private val chip: FFbChip = view.findViewById(com.raldeno.farfetchshop.R.id.ffchip_beauty_viewholder)

    init {
        chip.setForegroundDrawable(
            ContextCompat.getDrawable(
                chipRoot.context,
                R.drawable.ffb_color_border
            )
        )
        chipRoot.background = ContextCompat.getDrawable(
            view.context,
            R.drawable.ffb_color_chip_state_list
        )
    }

    fun bind(filterValue: FFFilterValue) {
        // If no colour data matches this value, the swatch and label are cleared.
        val refineColorData = RefineColor.getColorData(filterValue.value)
        refineColorData?.let {
            chip.colorSwatch.visible()
            chip.colorSwatch.setImageResource(it.drawableRes)

            chip.setLabelText(getString(it.nameRes))
            if (filterValue.isSelected) {
                chip.setSelected()
            } else {
                chip.setUnSelected()
            }

            if (filterValue.isAvailable) {
                chip.setAvailable()
                chipText.alpha = 1.0f
            } else {
                chipText.alpha = 0.6f
            }
            // Availability also sets the enabled state of the root and text views, and the click
            // listener is set in either case.
            chipRoot.isEnabled = filterValue.isAvailable
            chipText.isEnabled = filterValue.isAvailable

            chip.setOnClickListener {
                onItemClicked(filterValue)
            }
        } ?: run {
            chip.colorSwatch.visibility = View.GONE
            chip.setLabelText("")
            // Selection is set here too, so a recycled chip does not keep the selection of the
            // value it showed before.
            if (filterValue.isSelected) chip.setSelected() else chip.setUnSelected()
            chip.setOnClickListener {
                onItemClicked(filterValue)
            }
        }
    }

    companion object
}
