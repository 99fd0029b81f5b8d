/*
 * Shows a banner about revoked credits, drawn with Compose inside a view-based list item. A tap on
 * the banner's action reaches the caller as RevokeCreditBannerTapped.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.headers.DSHeader
import com.raldeno.branding.ds.headers.DSHeaderType
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

/**
 * The layout is inflated against the parent so it gets that parent's layout params, but it is not
 * attached, because the RecyclerView attaches item views itself.
 */
class RevokeCreditsVH(val parent: ViewGroup) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.REVOKE_CREDITS_BANNER,
        LayoutInflater.from(parent.context).inflate(
            R.layout.order_details_revoked_banner, parent, false
        )
    ) {

    fun bind(clickListener: (ClickEvent) -> Unit) {
        // Each bind replaces the ComposeView's content. The texts are read with stringResource
        // inside the composition.
        itemView.findViewById<ComposeView>(R.id.banner_view).setContent {
            DSHeader(
                headerType = DSHeaderType.TopHeader,
                title = stringResource(R.string.revoked_credits_banner_title),
                subTitle = stringResource(R.string.revoked_credit_banner_message),
                actionTitle = stringResource(R.string.revoked_credit_banner_action_button),
                actionListener = { clickListener.invoke(ClickEvent.RevokeCreditBannerTapped) },
                icon = com.raldeno.branding.R.drawable.ds_icon_information,
            )
        }
    }
}
