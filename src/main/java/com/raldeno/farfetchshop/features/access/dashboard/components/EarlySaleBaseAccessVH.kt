/*
 * Shows the early sale reward with a closed lock and an unlock message while the item is inactive,
 * and a bag icon once it is active.
 */
package com.raldeno.farfetchshop.features.access.dashboard.components

import android.content.Context
import android.view.View
import com.raldeno.branding.R
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO

class EarlySaleBaseAccessVH(context: Context, view: View) : BaseAccessDashboardRewardsVH(context, view) {

    override fun bind(item: AccessLoyaltyItemDTO) {
        super.bind(item)

        if (!item.isActive) {
            this.setupView(R.drawable.ds_icon_lock_closed)
            // This must come after setupView, which hides the message line for items that are not
            // coming soon.
            this.showTextBelowTitle(com.raldeno.farfetchshop.R.string.unlocked_after_first_order)
        } else {
            this.setupView(R.drawable.ds_icon_bag_arrow)
        }
    }
}
