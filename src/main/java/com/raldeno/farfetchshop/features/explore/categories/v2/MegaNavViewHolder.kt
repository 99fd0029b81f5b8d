/*
 * Base RecyclerView holder for menu entries, typed by the MegaNav subtype it renders.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.domainmodels.menu.MegaNav

abstract class MegaNavViewHolder<T : MegaNav>(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * The click callback is nullable, so implementations must handle its absence.
     */
    abstract fun bind(
        data: T,
        onItemClick: ((T) -> Unit)?
    )
}
