package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

/**
 * Base view holder class for the order details recycled view
 */
open class BaseOrderDetailsVH(val viewType: OrderDetailsViewType, itemView: View)
    :RecyclerView.ViewHolder(itemView) {

    /**
     * Checks if the view holder viewType and the given view type of the model corresponding
     * to the view holder are the same
     */
    fun isViewType(modelViewType: OrderDetailsViewType): Boolean{
        // True only for the type fixed at construction; lets callers check a holder against a
        // model before binding it.
        return viewType == modelViewType
    }
}
