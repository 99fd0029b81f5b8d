/*
 * Shows the priority customer care reward with a phone icon, calling super.bind first so setupView
 * finds the stored item.
 */
package com.raldeno.farfetchshop.features.access.dashboard.components

import android.content.Context
import android.view.View
import com.raldeno.branding.R
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO

class PriorityCustomerCareVH(context: Context, view: View) : BaseAccessDashboardRewardsVH(context, view) {

    override fun bind(item: AccessLoyaltyItemDTO) {
        super.bind(item)

        setupView(com.raldeno.branding.R.drawable.ds_icon_phone)
    }
}
