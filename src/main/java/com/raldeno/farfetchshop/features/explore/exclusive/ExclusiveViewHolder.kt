/*
 * Row holder around an FFbListCell; binding sets the cell's text and shows its chevron.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import com.raldeno.branding.FFbListCell

class ExclusiveViewHolder(val cell: FFbListCell) : ExclusiveViewHolderInterface(cell) {
    override fun bind(title: String) {
        cell.setText(title)
        cell.showChevron()
    }
}
