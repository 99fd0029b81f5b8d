/*
 * Lists countries in a fast-scroll list and marks the one whose id equals the id given at
 * construction. Cells are created empty and filled per position by unwrapping each list item to
 * its CountryDTO. The scroll bubble reads a header list that setHeaders must supply, indexed by
 * the same positions as the items.
 */
package com.raldeno.farfetchshop.features.me.regionselection.components

import android.view.ViewGroup
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.farfetchshop.models.RecyclerItemUIModel
import com.raldeno.farfetchshop.views.adapters.FastScrollListAdapter
import com.raldeno.sdk.models.geographic.CountryDTO

class MeRegionsListAdapter(private val currentCountryId: Int) :
    FastScrollListAdapter<MeRegionsListViewHolder>() {

    private var headers: List<Char> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeRegionsListViewHolder {
        return MeRegionsListViewHolder(DSListCell(parent.context))
    }

    override fun viewHolderBinding(viewHolder: MeRegionsListViewHolder?, position: Int) {
        val holder = viewHolder as MeRegionsListViewHolder
        // Every item must be a RecyclerItemUIModel wrapping a CountryDTO; any other item makes one
        // of these casts throw.
        val item = (getItem(position) as RecyclerItemUIModel).originalElement as CountryDTO
        holder.bind(item, item.id == currentCountryId)
    }

    /**
     * Until setHeaders gives at least one entry per position, this lookup throws
     * IndexOutOfBoundsException.
     */
    override fun getTextToShowInBubble(pos: Int): String = headers[pos].toString()

    override fun setHeaders(headers: List<Char>) {
        this.headers = headers
    }

}
