/*
 * Binds product sizes into rows of a size-selection list, where each row shows the size text and
 * scale, an optional standard-size label, a price only when it differs from the product's current
 * price, a stock hint and a highlight for the selected row. Prices come from the preferred
 * merchant's entry in the size's price map. setStandardSizes refreshes every row. setItemSelected
 * only stores the position, so the highlight moves when rows are next bound.
 */
package com.raldeno.farfetchshop.features.sizeguide.uimodels

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.isNotNullOrEmpty
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domain.usecase.sizeGuide.SelectSizeMoreInfo
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.product.uimodel.SizeMapUiModel
import com.raldeno.farfetchshop.features.sizeguide.components.SelectSizesVH
import com.raldeno.farfetchshop.usecases.PDPUseCaseWrappers
import com.raldeno.farfetchshop.utils.PriceUtils
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

class SelectSizesListAdapter(
    private val currentProductPrice: Double,
    private val appPage: Constants.AppPage,
    private val priceFormat: CreateCurrencyFormatForCountryUseCase = CreateCurrencyFormatForCountryUseCase(),
    private val pdpUseCases: PDPUseCaseWrappers = PDPUseCaseWrappers(),
    private val codeGuardsService: CodeGuardsService = run {
        /**
         * A failed cast yields null; checkInstance gets the result before the non-null assertion,
         * which throws if the lookup produced nothing.
         */
        val service = DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        DIFactory.checkInstance(service, CodeGuardsService::class.java)
        service!!
    }
) : FFBaseRecyclerAdapter<SelectSizesVH, ProductSizeModel>() {

    // Starts at 0, so the first row is highlighted until another position is set.
    private var selectedPosition: Int = 0
    // Read by adapter position, so a non-empty list must match the item list in order and be at
    // least as long; null or empty shows no scale label.
    private var standardSizes: List<SizeMapUiModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectSizesVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_select_product_size_item, parent, false)
        return SelectSizesVH(view)
    }

    override fun viewHolderBinding(holder: SelectSizesVH?, position: Int) {
        getItem(position)?.run {
            val sizeAttribute = sizeAttr
            // This return leaves viewHolderBinding itself, because run is inline, so a size
            // without a size attribute leaves the holder unchanged.
            if (sizeAttribute == null || holder == null) return
            holder.setSizeTextView(sizeAttribute.sizeDescription, sizeAttribute.scaleAbbreviation)
            if (standardSizes.isNotNullOrEmpty()) {
                // get throws if this list is shorter than the item list.
                val standardSizeModel = standardSizes?.get(position)
                holder.setSizeScale(standardSizeModel!!.description)
            }
            // Clears any price left from a recycled row, since nothing below sets one when the
            // preferred merchant has no price entry.
            holder.setDifferentPrice(null)
            this.priceMap?.get(preferredMerchantId)?.run {
                // if auto promotion is enabled then don't check for specific promotions details
                val finalPrice = if (!codeGuardsService.isAutoAppliedPromoEnabled) {
                    // With auto-applied promotions off, the first promotion whose price and
                    // percentage are both above zero wins. For example, promotions (0.0, 20%) and
                    // (80.0, 20%) give 80.0, and with none qualifying the tax-inclusive price is
                    // used.
                    promotions.firstOrNull { it.price != null && it.price!! > 0.0 && it.promotionPercentage != null && it.promotionPercentage!! > 0.0 }?.price
                        ?: priceInclTaxes
                } else {
                    priceInclTaxes
                }
                // The price is rounded up before comparing, so 99.2 becomes 100.0, which hides the
                // price when the current price is 100.0, while 80.0 is formatted and shown.
                if (Math.ceil(finalPrice) == currentProductPrice) {
                    holder.setDifferentPrice(null)
                } else {
                    holder.apply {
                        val priceString = PriceUtils.getFormattedPriceStringToShow(
                            Math.ceil(finalPrice),
                            priceFormat.execute(),
                            appPage
                        )
                        setDifferentPrice(priceString)
                    }
                }
            }
            // The stock hint is derived from the preferred merchant id and the size's quantity
            // map.
            val sizeMoreInfoType = pdpUseCases.getMoreInfoForSelectSizeUseCase(
                this.preferredMerchantId,
                this.quantityMap
            )
            when (sizeMoreInfoType) {
                SelectSizeMoreInfo.SOLD_OUT -> holder.setMoreInfoText(R.string.sold_out_label)
                SelectSizeMoreInfo.ONE_LEFT -> holder.setMoreInfoText(R.string.product_detail_size_one_left_stock)
                else -> holder.hideMoreInfoText()
            }
            if (AppCodeGuards.SHOW_MERCHANT_INFO.isEnabled()) {
                holder.setMerchantInfoDebug(this.preferredMerchantId.toString())
            }
            // Both branches set a background, so a recycled view never keeps the other state's
            // look.
            holder.setIsSelected(position == selectedPosition)
            if (holder.isSelected) {
                holder.itemView.setBackgroundResource(com.raldeno.branding.R.color.brand5)
            } else {
                holder.itemView.setBackgroundResource(com.raldeno.branding.R.drawable.ffb_bg_flat)
            }
        }
    }

    fun setItemSelected(position: Int) {
        selectedPosition = position
    }

    fun setStandardSizes(standardSizesList: List<SizeMapUiModel>?) {
        standardSizes = standardSizesList
        notifyDataSetChanged()
    }
}
