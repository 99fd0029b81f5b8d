package com.raldeno.bagslice.adapters

import android.view.View
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.bagslice.models.BagItemUIModel

/**
 * Holder of one row of the bag list. Binding tags the row's view with the item's header tag, which
 * the sticky and merchant header decorations read to group rows; subclasses bind the rest.
 */
abstract class BaseBagViewHolder(itemView: View) : BaseViewHolder<BagItemUIModel>(itemView) {
    override fun bind(view: View, item: BagItemUIModel?, position: Int) {
        view.tag = item?.tag
    }
}
