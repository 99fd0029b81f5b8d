/*
 * Builds the ordered list of notes, each an icon, title and description, from the bag's items and
 * an optional return policy. The create method checks its cases in a fixed order: pre-order, PC
 * tier, return policy, then price discrepancy. Each case that holds adds one note. A general
 * shipping note is always added last.
 */
package com.raldeno.bagslice.models

import androidx.annotation.DrawableRes
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.bag.Bag
import com.raldeno.bagslice.R
import com.raldeno.pandakit.content.models.PolicyConfig
import com.raldeno.pandakit.utils.hasPreOrderLabel
import com.raldeno.pandakit.utils.isPCTier

data class ShippingNoteItem(
    val shippingNotes: List<ShippingNote>
) : BagItemUIModel("ITEM_WITHOUT_HEADER_TAG", null) {

    data class ShippingNote(
        @DrawableRes val icon: Int,
        val title: String,
        val desc: String,
    )

    companion object {

        /**
         * Order of the returned notes follows the order of the checks below, and the result is
         * never empty because the shipping note is always added.
         */
        fun create(bagItems: List<Bag.Item>, returnPolicy: PolicyConfig.Policy?): ShippingNoteItem {
            val shippingNotes = mutableListOf<ShippingNote>()

            // preorder hint, only for available items carrying a pre-order label
            val hasPreOrder = bagItems.any {
                // Comparing with true means an item whose isAvailable is null counts as not
                // available.
                it.isAvailable == true &&
                        it.labels.hasPreOrderLabel
            }

            if (hasPreOrder) {
                shippingNotes.add(
                    ShippingNote(
                        R.drawable.ic_tips_clock,
                        localizedString(R.string.bag_bag_usp_preorder_title),
                        localizedString(R.string.bag_bag_usp_preorder_description)
                    )
                )
            }

            // pc tip only for PC tier users
            if (isPCTier()) {
                // Depends only on the user's tier, not on the bag items, so it is added even for
                // an empty bag.
                shippingNotes.add(
                    ShippingNote(
                        R.drawable.ic_star_shine,
                        localizedString(R.string.bag_bag_usp_pc_title),
                        localizedString(R.string.bag_bag_usp_pc_description)
                    )
                )
            }

            // return policy note, only when both its texts are present
            val returnTitle = returnPolicy?.title
            val returnDesc = returnPolicy?.description
            // A null policy, or one missing either its title or its description, adds no return
            // note.
            if (returnTitle != null && returnDesc != null) {
                shippingNotes.add(
                    ShippingNote(
                        R.drawable.ic_tips_return,
                        returnTitle,
                        returnDesc
                    )
                )
            }

            // items shipped from one country whose merchants differ in currency
            val priceDiscrepancy = bagItems.groupBy { item ->
                item.merchant?.address?.country?.id
            }.any { groupedItems ->
                groupedItems.value.groupBy { it.merchant?.currency }.size > 1
            }
            // Items are grouped by merchant country, and any group holding more than one merchant
            // currency sets this flag. For example, two items from country X priced by merchants
            // in EUR and USD make one group with two currency keys, so the flag is true. A null
            // currency is its own key, so EUR plus null also sets it. Items with no merchant
            // country share the null country group.
            if (priceDiscrepancy) {
                shippingNotes.add(
                    // price discrepancy
                    ShippingNote(
                        R.drawable.ic_clipboard_currency,
                        localizedString(R.string.bag_bag_usp_price_discrepency_title),
                        localizedString(R.string.bag_bag_usp_price_discrepency_description)
                    )
                )
            }
            // Added last and unconditionally.
            shippingNotes.add(
                ShippingNote(
                    R.drawable.ic_box_progress,
                    localizedString(R.string.bag_bag_usp_shipping_title),
                    localizedString(R.string.bag_bag_usp_shipping_text)
                )
            )

            return ShippingNoteItem(shippingNotes)
        }
    }
}
