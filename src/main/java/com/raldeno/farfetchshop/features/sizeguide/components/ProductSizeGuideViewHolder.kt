/*
 * Fills an expandable size-guide cell with two labels and either a priced add-to-bag action or a
 * sold-out view. bind puts "-" in place of missing labels. It then picks the action from the size
 * model's price entry for its preferred merchant. The number format used for prices is created
 * once per holder, when the holder is constructed.
 */
package com.raldeno.farfetchshop.features.sizeguide.components

import com.raldeno.branding.widgets.expandable.FFbSizeGuideExpandableCollapseCell
import com.raldeno.branding.widgets.expandable.sizeguide.FFbSizeGuideActionViews
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import java.text.NumberFormat

class ProductSizeGuideViewHolder(val view: FFbSizeGuideExpandableCollapseCell) :
    ProductSizeGuideAdapter.VH(view) {

    val priceFormat: NumberFormat = CreateCurrencyFormatForCountryUseCase().execute()

    fun bind(adapterSizeInformation: AdapterSizeInformation) {
        // Keeps this holder out of the RecyclerView's reuse pool, so it is not rebound to another
        // position.
        setIsRecyclable(false)

        val first = adapterSizeInformation.first ?: "-"
        val second = adapterSizeInformation.second ?: "-"
        val productSizeModel = adapterSizeInformation.productSizeModel

        if (productSizeModel != null && itemView.context != null) {

            // If the preferred merchant has no price entry, nothing is set on the cell, so it
            // keeps whatever it showed before.
            productSizeModel.priceMap[productSizeModel.preferredMerchantId]?.let {

                val btnText = getString(R.string.product_detail_add_bag)

                view.actionView.requestLayout()

                view.setSizeGuideInfo(
                    first,
                    second,
                    FFbSizeGuideActionViews.ActionView(
                        it.priceInclTaxes,
                        it.priceWithoutPromotion,
                        btnText,
                        priceFormat
                    )
                )
            }
        } else {
            // Reached when the size model or the view's context is null, so a row without a size
            // model reads as sold out.
            val soLoutText = getString(R.string.sold_out_label)
            view.setSizeGuideInfo(first, second, FFbSizeGuideActionViews.SoldOutView(soLoutText))
        }
    }

    fun isExpanded(): Boolean {
        return view.isExpanded()
    }

    interface AddToBagListener {

        fun addToBagFunction(
            productSizeModel: ProductSizeModel? = null,
            position: Int
        )
    }
}
