/*
 * Sealed base for non-access list holders; bind does nothing unless a subclass overrides it.
 */
package com.raldeno.accountslice.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.accountslice.models.NonAccessModel

sealed class NonAccessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(
        uiModel: NonAccessModel,
        actions: NonAccessActions,
        position: Int
    ){}
}
