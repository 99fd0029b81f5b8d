/*
 * Binds a title into a DSListCell row and shows its chevron, so every row bound here shows that
 * arrow.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.components

import com.raldeno.branding.ds.widgets.DSListCell

class ExclusiveViewHolder(val cell: DSListCell) :
    ExclusiveViewHolderInterface(cell) {
    override fun bind(title: String) {
        cell.apply {
            setCellText(title)
            showChevron()
        }
    }
}
