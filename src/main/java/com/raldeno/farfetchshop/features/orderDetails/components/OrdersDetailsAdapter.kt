/*
 * Renders an order's detail screen as a RecyclerView whose rows are OrderDetailComponentUIModel
 * items, each tagged with an OrderDetailsViewType. A table of registrations maps each view type to
 * a holder factory and a binder. getItemViewType turns a row's type into its enum ordinal,
 * onCreateViewHolder looks that ordinal up to build the holder, and viewHolderBinding looks the
 * row's type up again to bind it. The binders capture the click callback and image loader given to
 * the constructor and hand them to the holders that need them.
 */
package com.raldeno.farfetchshop.features.orderDetails.components

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.core.images.ImageLoader
import com.raldeno.core.ui.FFBaseRecyclerAdapter
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.BottomSummaryVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.CancelProductExpandableVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.ContactUsLegacyVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.ContactUsVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.OrderNotifyVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.OrderProductVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.OrderStateVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.PreOrderExpandableVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.ReturnOrderExpandableVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.RevokeCreditsVH
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents.TopSummaryVH
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.BottomSummaryUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.CancelProductExpandableUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ContactUsLegacyUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ContactUsUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.MerchantHeaderUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderNotifyUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderProductUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderStateGraphUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.PreOrderExpandableUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.ReturnOrderUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.RevokeCreditsUIModel
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.TopSummaryUIModel

/**
 * Takes the screen's single click callback, which holders invoke with ClickEvent values, and the
 * image loader, which only the product row binder uses; rows are read from the base class's
 * mItems.
 */
class OrdersDetailsAdapter(
    val clickListener: (ClickEvent) -> Unit,
    val imageLoader: ImageLoader
) : FFBaseRecyclerAdapter<RecyclerView.ViewHolder, OrderDetailComponentUIModel>() {

    /**
     * Lookups use firstOrNull, so list order matters: the first entry for a type wins, and the
     * first entry (top summary) is also the fallback when creating a holder for an unmatched type.
     * Each binder checks the model with as? and skips binding on a mismatch, but casts the holder
     * with plain as, so an entry's constructor and binder must name the same holder class or
     * binding throws ClassCastException. The notify and revoke-credit binders pass only the
     * callback, so their models serve just as a type check.
     */
    val viewHolders =
        listOf(
            OrderDetailsVH(
                viewType = OrderDetailsViewType.TOP_SUMMARY,
                viewConstructor = { TopSummaryVH(it.context) },
                viewBind = { holder, model ->
                    (model as? TopSummaryUIModel)?.let { (holder as TopSummaryVH).bind(it) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.BOTTOM_SUMMARY,
                viewConstructor = { BottomSummaryVH(it) },
                viewBind = { holder, model ->
                    (model as? BottomSummaryUIModel)?.let { (holder as BottomSummaryVH).bind(it) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.NOTIFY_ORDERS,
                viewConstructor = { OrderNotifyVH(it.context) },
                viewBind = { holder, model ->
                    (model as? OrderNotifyUIModel)?.let { (holder as OrderNotifyVH).bind(clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.CONTACT_US,
                viewConstructor = { ContactUsVH(it) },
                viewBind = { holder, model ->
                    (model as? ContactUsUIModel)?.let { (holder as ContactUsVH).bind(it, clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.CONTACT_US_LEGACY,
                viewConstructor = { ContactUsLegacyVH(it) },
                viewBind = { holder, model ->
                    (model as? ContactUsLegacyUIModel)?.let { (holder as ContactUsLegacyVH).bind(it, clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.MERCHANT_HEADER,
                viewConstructor = { OrderDetailMerchantHeaderViewHolder(parent = it) },
                viewBind = { holder, model ->
                    (model as? MerchantHeaderUIModel)?.let { (holder as OrderDetailMerchantHeaderViewHolder).bindData(it, clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.ORDER_STATE,
                viewConstructor = { OrderStateVH(it) },
                viewBind = { holder, model ->
                    (model as? OrderStateGraphUIModel)?.let { (holder as OrderStateVH).bind(it) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.ORDER_PRODUCT,
                viewConstructor = { OrderProductVH(it) },
                viewBind = { holder, model ->
                    (model as? OrderProductUIModel)?.let { (holder as OrderProductVH).bind(it, imageLoader, clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.REVOKE_CREDITS_BANNER,
                viewConstructor = { RevokeCreditsVH(it) },
                viewBind = { holder, model ->
                    (model as? RevokeCreditsUIModel)?.let { (holder as RevokeCreditsVH).bind(clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.RETURN_ORDER,
                viewConstructor = { ReturnOrderExpandableVH(it.context) },
                viewBind = { holder, model ->
                    (model as? ReturnOrderUIModel)?.let { (holder as ReturnOrderExpandableVH).bind(it, clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.PRE_ORDER,
                viewConstructor = { PreOrderExpandableVH(it.context) },
                viewBind = { holder, model ->
                    (model as? PreOrderExpandableUIModel)?.let { (holder as PreOrderExpandableVH).bind(it, clickListener) }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.CANCEL_ORDER,
                viewConstructor = { CancelProductExpandableVH(it.context) },
                viewBind = { holder, model ->
                    (model as? CancelProductExpandableUIModel)?.let { (holder as CancelProductExpandableVH).bind(it, clickListener) }
                }
            )
        )

    /** Shows the rows of [orderDetails] in their order. */
    fun submitList(orderDetails: OrderDetailsUIModel) = setItems(orderDetails.componentList)

    /**
     * Returns the ordinal of the row's view type, or 0 when the row or its type is null.
     * onCreateViewHolder matches on this same ordinal, so reordering the enum constants changes
     * the ints but not which holder a type gets.
     */
    override fun getItemViewType(position: Int): Int {
        return mItems[position]?.viewType?.ordinal ?: 0
    }

    /**
     * Example: a product row yields ORDER_PRODUCT.ordinal, which matches the ORDER_PRODUCT entry,
     * so the parent is passed to OrderProductVH; some factories take parent.context instead of the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the first registered holder
        return (
            viewHolders.firstOrNull({ viewType == it.viewType.ordinal }) ?: viewHolders.first()
            )
            .viewConstructor.invoke(parent)
    }

    /**
     * Finds the entry by comparing enum values rather than ordinals, and if none matches, the
     * holder is left unbound. Continuing the example, the ORDER_PRODUCT binder casts the model to
     * OrderProductUIModel and calls bind with it, the image loader and the click callback.
     */
    override fun viewHolderBinding(holder: RecyclerView.ViewHolder, position: Int) {
        val model = mItems[position]
        (
            viewHolders.firstOrNull({ model.viewType == it.viewType })
            )?.viewBind?.invoke(
            holder,
            model!!
        )
    }

    /**
     * Registration record rather than a view holder: it pairs a view type with a factory that
     * builds its holder from the parent ViewGroup and a binder that fills that holder from a row
     * model.
     */
    inner class OrderDetailsVH(
        val viewType: OrderDetailsViewType,
        val viewConstructor: (parent: ViewGroup) -> RecyclerView.ViewHolder,
        val viewBind: (holder: RecyclerView.ViewHolder, model: OrderDetailComponentUIModel) -> Unit
    )
}
