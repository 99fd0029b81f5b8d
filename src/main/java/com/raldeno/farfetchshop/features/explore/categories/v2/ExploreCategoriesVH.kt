/*
 * Draws one mega-nav category as a list cell row. The constructor sets the background and equal
 * start and end padding once per view holder. bind then sets the weight, colour and label for each
 * item and rebinds its click handler.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import android.content.Context
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.MenuEntryStyle
import com.raldeno.farfetchshop.extensions.getDimensionPixelSize

class ExploreCategoriesVH(context: Context) : MegaNavViewHolder<CategoryMegaNav>(DSListCell(context)) {

    private val listCell: DSListCell = itemView as DSListCell

    init {
        listCell.apply {
            setBackgroundResource(R.drawable.ffb_bg_secondary_light)
            getDimensionPixelSize(R.dimen.spacing_C16)
                .let { setPaddingRelative(it, 0, it, 0) }
        }
    }

    override fun bind(data: CategoryMegaNav, onItemClick: ((CategoryMegaNav) -> Unit)?) {
        // As an expression, this when must cover every MenuEntryStyle, so a new style fails to
        // compile until it is given a colour.
        val color = when (data.color) {
            MenuEntryStyle.DEFAULT -> ContextCompat.getColor(listCell.context, R.color.text1)
            MenuEntryStyle.SALE_RED -> ContextCompat.getColor(listCell.context, R.color.sale1)
        }
        listCell.setTextBold(data.isBold)
        listCell.setTextColor(color)
        listCell.setCellText(data.label)
        listCell.setOnClickListener { onItemClick?.invoke(data) }
    }
}
