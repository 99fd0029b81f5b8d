/*
 * Binds a list of product size attributes into rows and highlights the row whose position matches
 * the stored selection. The selection is a nullable position kept only in this adapter. Setting
 * selectedItem only stores the value, so a caller must trigger a rebind for the highlight to move.
 */
package com.raldeno.farfetchshop.features.notifyme.components

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raldeno.domainmodels.product.VariantSizeAttr
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

/**
 * Adapter class used for displaying and selection of individual sizes of a product.
 */
class NotifyMeSelectSizesAdapter : FFBaseRecyclerAdapter<NotifyMeSelectSizesVH, VariantSizeAttr>() {

    private var selectedPosition: Int? = null

    /**
     * Exposes the selected position to callers. Assigning it does not notify the list, so rows
     * redraw only when they are next bound.
     */
    var selectedItem: Int?
        get() = selectedPosition
        set(value) {
            selectedPosition = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifyMeSelectSizesVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.bottom_sheet_notify_me_select_product_size_item,
                parent,
                false
            )
        return NotifyMeSelectSizesVH(itemView)
    }

    override fun viewHolderBinding(holder: NotifyMeSelectSizesVH, position: Int) {
        val variantSizeAttr: VariantSizeAttr = getItem(position)

        holder.setSizeTextView(
            variantSizeAttr.sizeDescription,
            variantSizeAttr.scaleAbbreviation
        )

        // A null selection matches no position, so every row gets the flat background. Both
        // branches set the background, so a recycled holder never keeps an old highlight.
        holder.isSelected = position == selectedPosition
        if (holder.isSelected)
            holder.itemView.setBackgroundResource(com.raldeno.branding.R.color.brand5)
        else
            holder.itemView.setBackgroundResource(com.raldeno.branding.R.drawable.ffb_bg_flat)
    }
}
