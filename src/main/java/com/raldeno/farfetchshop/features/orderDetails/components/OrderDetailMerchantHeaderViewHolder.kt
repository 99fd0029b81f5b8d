/*
 * Shows a merchant header row in the order details list as Compose content inside a RecyclerView
 * holder. Each bind sets fresh content showing the seller's name and an optional estimated
 * delivery, and it emits a SellerDetailsTapped event with the merchant id and order code when the
 * row is tapped.
 */
package com.raldeno.farfetchshop.features.orderDetails.components

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC24
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.MerchantHeaderUIModel

/** Merchant header row: the seller's name and estimated delivery; a tap asks for the seller details. */
class OrderDetailMerchantHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ComposeView(parent.context)) {

    /**
     * The cast holds because the item view is the ComposeView built in the constructor. setContent
     * replaces whatever an earlier bind showed.
     */
    fun bindData(model: MerchantHeaderUIModel, clickListener: (ClickEvent) -> Unit) {
        (itemView as ComposeView).setContent {
            RaldenoComposeTheme {
                // clickable comes before padding, so the padded area is tappable too.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { clickListener(ClickEvent.SellerDetailsTapped(model.merchantId, model.merchantOrderCode)) }
                        .padding(start = spacingC16, end = spacingC16, top = spacingC24)
                ) {
                    // An empty display name falls back to the merchant name.
                    Text(model.sellerDisplayName.ifEmpty { model.merchantName }, style = localDSStyle.current.dsTitleStyle)
                    // With an empty delivery estimate, the second line is left out.
                    if (model.edd.isNotEmpty()) {
                        Text(stringResource(R.string.order_details_estimated_delivery, model.edd), style = localDSStyle.current.dsBodyStyle)
                    }
                }
            }
        }
    }
}
