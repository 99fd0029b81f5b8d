package com.raldeno.farfetchshop.features.orderDetails.components

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.core.images.ImageLoader
import com.raldeno.core.ui.FFBaseRecyclerAdapter
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel

/**
 * Chooses a holder for each item by its OrderDetailsViewType. All rows share the same click
 * listener and image loader.
 */
class OrdersDetailsAdapter(
    val clickListener: (ClickEvent) -> Unit,
    val imageLoader: ImageLoader
) : FFBaseRecyclerAdapter<RecyclerView.ViewHolder, OrderDetailComponentUIModel>() {

    /**
     * Order matters here. onCreateViewHolder falls back to the first entry (TOP_SUMMARY), and both
     * lookups use the first entry that matches, so each view type should be listed once.
     */
    val viewHolders =
        listOf(
            OrderDetailsVH(
                viewType = OrderDetailsViewType.TOP_SUMMARY,
                viewConstructor = { OrderDetailTopSummaryViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailTopSummaryViewHolder) {
                        (model as? OrderDetailComponentUIModel.TopSummaryUIModel)?.let { topSummaryUIModel ->
                            ffComposeView.setContent {
                                // setContent runs on every bind and replaces the composition, so a
                                // recycled holder shows only the latest model.
                                FfTheme {
                                    TopSummary(
                                        mainStreetPopUpUIModel = topSummaryUIModel.mainStreetPopUpUIModel,
                                        orderPriceUIModel = topSummaryUIModel.orderPriceUIModel
                                    )
                                }
                            }
                        }
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.BOTTOM_SUMMARY,
                viewConstructor = { OrderDetailBottomSummaryViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailBottomSummaryViewHolder) {
                        (model as? OrderDetailComponentUIModel.BottomSummaryUIModel)?.let { bottomSummaryUIModel ->
                            ffComposeView.setContent {
                                FfTheme {
                                    BottomSummary(
                                        vatPriceUIModel = bottomSummaryUIModel.vatPriceUIModel
                                    )
                                }
                            }
                        }
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.NOTIFY_ORDERS,
                viewConstructor = { OrderDetailNotifyOrdersViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailNotifyOrdersViewHolder) {
                        (model as? OrderDetailComponentUIModel.NotifyOrderUIModel)?.let { notifyOrderUIModel ->
                            bind(notifyOrderUIModel, clickListener)
                        }
                    }
                }

            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.CONTACT_US,
                viewConstructor = { OrderDetailContactUsViewHolder(parent = it) },
                viewBind = { holder, model ->
                    (model as? OrderDetailComponentUIModel.ContactUsUIModel)?.let { contactUsUIModel ->
                        (holder as OrderDetailContactUsViewHolder).bindData(contactUsUIModel, clickListener)
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.MERCHANT_HEADER,
                viewConstructor = { OrderDetailMerchantHeaderViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailMerchantHeaderViewHolder) {
                        (model as? OrderDetailComponentUIModel.MerchantDetailsUIModel)?.let { merchantDetailsUIModel ->
                            bindData(merchantDetailsUIModel, clickListener, imageLoader)
                        }
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.ORDER_STATE,
                viewConstructor = { OrderDetailOrderStateViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailOrderStateViewHolder) {
                        (model as? OrderDetailComponentUIModel.OrderStateUIModel)?.let { orderStateUIModel ->
                            ffComposeView.setContent {
                                FfTheme {
                                    OrderState(
                                        uiModel = orderStateUIModel
                                    )
                                }
                            }
                        }
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.ORDER_PRODUCT,
                viewConstructor = { OrderDetailOrderProductViewHolder(parent = it) },
                viewBind = { holder, model ->
                    (model as? OrderDetailComponentUIModel.OrderProductsUIModel)?.let { orderProductsUIModel ->
                        (holder as OrderDetailOrderProductViewHolder).bindData(orderProductsUIModel, clickListener, imageLoader)
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.REVOKE_CREDITS_BANNER,
                viewConstructor = { OrderDetailRevokeCreditViewHolder(parent = it) },
                viewBind = { holder, model ->
                    (model as? OrderDetailComponentUIModel.RevokeCreditBannerUIModel)?.let { revokeCreditBannerUIModel ->
                        (holder as OrderDetailRevokeCreditViewHolder).bindData(revokeCreditBannerUIModel, clickListener)
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.RETURN_ORDER,
                viewConstructor = { OrderDetailReturnOrderViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailReturnOrderViewHolder) {
                        (model as? OrderDetailComponentUIModel.ReturnOrderUIModel)?.let { returnOrderUIModel ->
                            bindData(returnOrderUIModel, clickListener)
                        }
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.PRE_ORDER,
                viewConstructor = { OrderDetailPreOrderViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailPreOrderViewHolder) {
                        (model as? OrderDetailComponentUIModel.PreOrderUIModel)?.let { preOrderUIModel ->
                            bindData(preOrderUIModel, clickListener)
                        }
                    }
                }
            ),
            OrderDetailsVH(
                viewType = OrderDetailsViewType.CANCEL_ORDER,
                viewConstructor = { OrderDetailCancelledOrderViewHolder(parent = it) },
                viewBind = { holder, model ->
                    with(holder as OrderDetailCancelledOrderViewHolder) {
                        (model as? OrderDetailComponentUIModel.CancelledOrderUIModel)?.let { cancelledOrderUIModel ->
                            ffComposeView.setContent {
                                FfTheme {
                                    CancelledOrder(uiModel = cancelledOrderUIModel)
                                }
                            }
                        }
                    }
                }
            )
        )

    /**
     * The enum ordinal is the int view type, and onCreateViewHolder maps it back the same way, so
     * reordering the enum keeps both sides in step. A missing item or view type gives 0, the first
     * constant's ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return mItems[position]?.viewType?.ordinal ?: 0
    }

    /**
     * The int is matched against each entry's ordinal. The construct and bind lambdas of an entry
     * must agree on the holder class, or the binder's cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the first registered holder
        return (
            viewHolders.firstOrNull({ viewType == it.viewType.ordinal }) ?: viewHolders.first()
            )
            .viewConstructor.invoke(parent)
    }

    /**
     * Matches on the model's own view type, not the holder's, so an item with no registered entry
     * is never bound. `!!` runs only after a matching entry is found.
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
     * Links one view type to how its holder is built and bound. As an inner class it can reach the
     * adapter's clickListener and imageLoader.
     */
    inner class OrderDetailsVH(
        val viewType: OrderDetailsViewType,
        val viewConstructor: (parent: ViewGroup) -> RecyclerView.ViewHolder,
        val viewBind: (holder: RecyclerView.ViewHolder, model: OrderDetailComponentUIModel) -> Unit
    )
}
