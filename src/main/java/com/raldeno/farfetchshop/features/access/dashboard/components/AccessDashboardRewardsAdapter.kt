/*
 * Turns a list of loyalty reward items into rows. Every row inflates the same layout, but each
 * reward type gets its own holder subclass. getItemViewType encodes an item's type as its enum
 * ordinal, and onCreateViewHolder decodes that value to pick the holder. viewHolderBinding then
 * passes the item to that holder's bind.
 */
package com.raldeno.farfetchshop.features.access.dashboard.components

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsItemType
import com.raldeno.core.ui.FFBaseRecyclerAdapter
import com.raldeno.farfetchshop.R

class AccessDashboardRewardsAdapter :
    FFBaseRecyclerAdapter<BaseAccessDashboardRewardsVH, AccessLoyaltyItemDTO>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseAccessDashboardRewardsVH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.access_dashboard_rewards_adapter, parent, false)
        // entries[viewType] reverses the ordinal from getItemViewType: an item of type vipSale
        // returns vipSale.ordinal, which maps back to vipSale here, so both methods must use the
        // same enum. A type with no branch falls through to the welcome gift holder.
        return when (AccessRewardsItemType.entries[viewType]) {
            AccessRewardsItemType.anniversaryGift -> AnniversaryGiftVH(parent.context, view)
            AccessRewardsItemType.earlySaleAccess -> EarlySaleBaseAccessVH(parent.context, view)
            AccessRewardsItemType.exclusiveDesigners -> ExclusiveDesignersVH(parent.context, view)
            AccessRewardsItemType.exclusiveDiscounts -> ExclusiveDiscountsVH(parent.context, view)
            AccessRewardsItemType.fashionConcierge -> FashionConciergeVH(parent.context, view)
            AccessRewardsItemType.freeShipping -> FreeShippingVH(parent.context, view)
            // Both shipping types share one holder and icon.
            AccessRewardsItemType.freeShippingPrivateClient -> FreeShippingVH(parent.context, view)
            AccessRewardsItemType.personalStyling -> PersonalStylingVH(parent.context, view)
            AccessRewardsItemType.priorityCustomerCare -> PriorityCustomerCareVH(parent.context, view)
            AccessRewardsItemType.vipSale -> VipSaleVH(parent.context, view)
            AccessRewardsItemType.welcomeGift -> WelcomeGiftVH(parent.context, view)
            AccessRewardsItemType.premiumSelection -> PremiumSelectionVH(parent.context, view)
            else -> WelcomeGiftVH(parent.context, view)
        }
    }

    override fun viewHolderBinding(
        holder: BaseAccessDashboardRewardsVH?,
        position: Int,
    ) {
        // A null holder skips binding. The cast assumes mItems holds only AccessLoyaltyItemDTO
        // values.
        holder?.bind(mItems[position] as AccessLoyaltyItemDTO)
    }

    override fun getItemViewType(position: Int): Int {
        return (mItems[position] as AccessLoyaltyItemDTO).type.ordinal
    }
}
