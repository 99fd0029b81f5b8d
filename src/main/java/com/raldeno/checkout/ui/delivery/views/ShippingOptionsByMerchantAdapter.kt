/*
 * Binds a list of per-merchant shipping groups to a RecyclerView, creating one
 * FFShippingOptionsGroupView per row. Each row is passed its group, the EDT override flag and a
 * single-row hint through its holder. updateItems replaces the list and the flag together and
 * redraws every row. undoSelection asks each group to step back in its history before redrawing.
 * updateSelectedState marks a bundle as selected inside the groups without notifying the adapter.
 */
package com.raldeno.checkout.ui.delivery.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.checkout.ui.delivery.models.DeliveryShippingGroupInfo
import com.raldeno.checkout.ui.delivery.models.updateSelected
import com.raldeno.core.images.ImageLoader

internal class ShippingOptionsByMerchantAdapter(
    /**
     * Group of items sharing the same merchant with a list of available ShippingOptions for them
     */
    private var groupedShippingOptions: List<DeliveryShippingGroupInfo>,
    private val imageLoader: ImageLoader,
    private var shouldOverrideShippingOptionsEDTText: Boolean,
    private val onSelectShippingOption: OnSelectShippingOptionListener,
    private val shouldGroupBundlesIntoUpgrades: Boolean
) : RecyclerView.Adapter<ShippingOptionsByMerchantVH>() {

    override fun onBindViewHolder(holder: ShippingOptionsByMerchantVH, position: Int) {
        val groupInfo = groupedShippingOptions[position]
        // isSingleProduct is true only when the whole list has exactly one group, whatever that
        // group contains.
        val isSingleItem = (itemCount == 1)
        holder.setupShippingInfo(
            groupInfo,
            shouldOverrideShippingOptionsEDTText,
            isSingleProduct = isSingleItem
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShippingOptionsByMerchantVH {
        val groupView = FFShippingOptionsGroupView(parent.context, imageLoader)
        return ShippingOptionsByMerchantVH(
            groupView,
            onSelectShippingOption,
            shouldGroupBundlesIntoUpgrades = shouldGroupBundlesIntoUpgrades
        )
    }

    override fun getItemCount(): Int = groupedShippingOptions.size

    fun undoSelection() {
        groupedShippingOptions.forEach { groupInfo -> groupInfo.goBackHistory() }
        notifyDataSetChanged()
    }

    fun updateItems(items: List<DeliveryShippingGroupInfo>, shouldOverrideShippingOptionsEDTText: Boolean) {
        this.shouldOverrideShippingOptionsEDTText = shouldOverrideShippingOptionsEDTText
        this.groupedShippingOptions = items
        notifyDataSetChanged()
    }

    fun updateSelectedState(bundleId: String) {
        // No notify call follows, so rows already bound show the new selection only after a later
        // rebind.
        groupedShippingOptions.updateSelected(bundleId)
    }
}
