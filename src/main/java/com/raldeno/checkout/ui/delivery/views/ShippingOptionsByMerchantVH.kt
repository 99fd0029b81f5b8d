/*
 * Holds one shipping-group row and forwards each bind to its FFShippingOptionsGroupView. Before
 * that it stamps the adapter-wide bundle-grouping flag onto the group, so the view reads the flag
 * from the group itself.
 */
package com.raldeno.checkout.ui.delivery.views

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.checkout.ui.delivery.models.DeliveryShippingGroupInfo

internal class ShippingOptionsByMerchantVH(
    itemView: FFShippingOptionsGroupView,
    private val onSelectShippingOption: OnSelectShippingOptionListener,
    private val shouldGroupBundlesIntoUpgrades: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var shippingOptionsGroup: DeliveryShippingGroupInfo
    private val groupView: FFShippingOptionsGroupView = itemView

    fun setupShippingInfo(
        deliveryShippingGroupInfo: DeliveryShippingGroupInfo,
        shouldOverrideShippingOptionsEDTText: Boolean,
        isSingleProduct: Boolean
    ) {
        shippingOptionsGroup = deliveryShippingGroupInfo
        // This writes into the shared group object, so the flag stays on it after the holder is
        // rebound to another group.
        shippingOptionsGroup.shouldGroupBundlesIntoUpgrades = shouldGroupBundlesIntoUpgrades

        groupView.setupView(
            shippingOptionsGroup,
            onSelectShippingOption,
            shouldOverrideShippingOptionsEDTText,
            isSingleProduct
        )
    }
}
