/*
 * Binds an in-stock bag item row: after the base class sets up the shared parts, it fills the
 * stock and condition labels, size, price, promo label and quantity, and wires the edit clicks to
 * the bind callback. CodeGuardsService flags choose the price layout and gate the pre-owned label
 * and the best-price sheet. A price tap flips bestPriceSheetVisible, which the price composition
 * reads, so the sheet opens without a rebind.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.raldeno.branding.bag.DSBagItemAvailable
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.components.BagAdapter
import com.raldeno.farfetchshop.features.bag.uimodels.BagOperation
import com.raldeno.farfetchshop.features.bag.usecases.BagHelper
import com.raldeno.mappers.price.toDS

/**
 * Both defaults come from DIFactory; a failed as? cast gives null, which is passed to
 * checkInstance, and the trailing !! throws if it is still null.
 */
class BagItemAvailableVH(
    val context: Context,
    imageLoader: ImageLoader,
    shouldShowAnimation: Boolean = false,
    private val adapterCallback: BagAdapter.Callback,
    private val getModalBestPriceUseCase: GetModalBestPriceUseCase = (
        DIFactory.factoryStrategy.getInstanceOf(GetModalBestPriceUseCase::class.java) as? GetModalBestPriceUseCase
        ).also { DIFactory.checkInstance(it, GetModalBestPriceUseCase::class.java) }!!,
    private val codeGuardsService: CodeGuardsService = (
        DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        ).also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
) : BagItemVH<
        BagItemAvailableVH.Data,
        BagItemAvailableVH.Callback,
        DSBagItemAvailable,
        >(
    DSBagItemAvailable(context),
    imageLoader,
    shouldShowAnimation
) {
    // This Compose state belongs to the holder rather than the item, so it keeps its value across
    // binds; writing it recomposes the price content that reads it.
    private val bestPriceSheetVisible = mutableStateOf(false)

    override fun bind(item: Data, callback: Callback) {
        super.bind(item, callback)

        val bagItem = item.itemVM.bagItem

        super.setViewLabels(
            bagItem = item.itemVM.bagItem,
            item = item,
            callback = callback
        )

        // Labels are collected in a fixed order: one left in stock, non-returnable, then the
        // condition text. For example, a non-returnable pre-owned item with the flag on shows two
        // labels.
        val labels = mutableListOf<String>()

        if (item.itemVM.isOneLeftInStock) {
            labels.add(itemView.context.getString(R.string.product_detail_size_one_left_stock))
        }

        if (item.itemVM.showNonReturnableLabel) {
            labels.add(itemView.context.getString(R.string.product_tag_non_returnable))
        }

        // The condition text is added only with the flag on and a non-empty text, so the !! below
        // cannot fail.
        if (codeGuardsService.isPreOwnedBagEnabled && !item.itemVM.attributeCondition.isNullOrEmpty()) {
            labels.add(item.itemVM.attributeCondition!!)
        }

        view.setLabelsCompose(labels)

        val oneSize = BagHelper.isOneSize(bagItem)

        val sizeSpannableString =
            BagHelper.getSizeStringV2(bagItem, R.string.bag_item_size, oneSize)

        if (!sizeSpannableString.isNullOrEmpty()) {
            view.setSize(sizeSpannableString)
            view.enableSizeButton()
        } else {
            view.hideSizeButton()
        }

        // This runs after the size-string branch, so a one-size item ends with the button disabled
        // even when a size string was found.
        if (oneSize) {
            view.disableSizebutton()
        } else {
            view.enableSizeButton()
        }

        view.id = getString(R.string.bag_item_id_text, bagItem.productId.toString())

        // Each price component gets a click handler that only sets bestPriceSheetVisible to true.
        val priceComponents: List<DSPriceComponent> =
            item.itemVM.priceComponentList.toDS { bestPriceSheetVisible.value = true }

        // With auto-applied promos on, the simplification layout is used; otherwise the standard
        // vertical one is.
        val priceViewState: DSPriceViewState = when {
            codeGuardsService.isAutoAppliedPromoEnabled -> DSPriceViewState.DSPriceSimplificationViewVerticalStart(
                pricingComponentList = priceComponents
            )

            else -> DSPriceViewState.DSPriceViewVerticalStart(priceComponents)
        }

        view.getPriceComposeComponent().setContent {
            DSPriceView(state = priceViewState)

            // The sheet needs all three conditions: a price tap, the best-price flag and the
            // auto-applied-promo flag.
            if (bestPriceSheetVisible.value && codeGuardsService.isBestPriceEnabled && codeGuardsService.isAutoAppliedPromoEnabled) {
                val messages = listOf(getModalBestPriceUseCase(item.itemVM.priceComponentList))
                if (!messages.isNullOrEmpty()) {
                    bestPriceBottomSheet(messages, item.itemVM.bagItem)
                }
            }
        }

        // A null or empty label hides the label view; for example, "" fails takeIf, the chain
        // yields null and hideLabel runs.
        item.itemVM.label?.takeIf { it.isNotEmpty() }
            ?.let { view.setLabel(it) } ?: view.hideLabel()

        view.setQuantity(
            BagHelper.buildSpannableString(
                initialString = view.context.getString(R.string.bag_item_quantity),
                stringToAdd = bagItem.quantity.toString()
            )
        )

        // The handlers capture this bind's bagItem and are set again on every bind, so they point
        // at the current item.
        view.setOnEditQuantityClick {
            callback.onEditQuantityClick(
                bagItem
            )
        }

        view.setOnEditSizeClick {
            callback.onEditSizeClick(bagItem)
        }
    }

    @Composable
    fun bestPriceBottomSheet(messages: List<String>, bagItem: BagItem) {
        RaldenoComposeTheme {
            // The sheet reports visibility through this lambda; writing false makes the condition
            // above fail, so the sheet leaves the composition.
            BestPriceBottomSheet(messages = messages, bagItem = bagItem) {
                bestPriceSheetVisible.value = it
            }
        }
    }

    class Data(itemVM: BagItemUIModel, pendingOperation: BagOperation?) :
        BagItemVH.Data(itemVM, pendingOperation, BagVH.RowType.AVAILABLE_ITEM) {
        /**
         * Adds label equality to the base check: rows that match in the base comparison but have
         * labels "Sale" and null differ here.
         */
        override fun hasSameContentsAs(newItem: BagVH.RowData): Boolean {
            return super.hasSameContentsAs(newItem) && itemVM.label == (newItem as? Data)?.itemVM?.label
        }
    }

    interface Callback : BagItemVH.Callback {
        fun onEditQuantityClick(bagItem: BagItem)
        fun onEditSizeClick(bagItem: BagItem)
    }
}
