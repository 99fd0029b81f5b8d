/*
 * Sealed base for the non-access holders; each subclass overrides bind, which does nothing by
 * default.
 */
package com.raldeno.loyaltyslice.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.accountslice.models.NonAccessModel

sealed class NonAccessViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    open fun bind(uiModel: NonAccessModel, actions: NonAccessActions) {
    }
}
