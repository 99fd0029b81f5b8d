/*
 * Creates product cards for recommendation items and binds each card's brand, name, prices, image
 * and wishlist state from its ProductDetail. Tapping the star icon passes the ProductDetail to the
 * updateItemInWishlist callback and then flips its selection locally. Tapping the card logs the
 * click through GenderFragmentAspect and opens the product detail page when the summary has an id.
 */
package com.raldeno.homeslice.views.recommendation

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.GenderFragmentAspect
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.DebounceClickListener

/**
 * updateItemInWishlist receives the ProductDetail before its isSelected flag is flipped, so it
 * sees the state from before the tap.
 */
class RecommendationProvider(
        val updateItemInWishlist: (productDetail: ProductDetail) -> Unit
) : ViewHolderProvider<RecommendationContentWidget> {
    override fun isItemBindedToView(item: Any?): Boolean {
        return item is RecommendationContentWidget
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecommendationViewNewHolder {
        val productCard = ProductCard(parent.context).apply {
            isFullHeight = true
            labelFullHeight = 144.dp2px.toInt()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            actionIcon.setImageDrawable(drawable(R.drawable.ic_star))
            setBackgroundColor(colorInt(R.color.ff_background))
        }

        return RecommendationViewNewHolder(productCard)
    }

    inner class RecommendationViewNewHolder(val view: View) : BaseViewHolder<RecommendationContentWidget>(view) {
        override fun onBindItem(view: View, item: RecommendationContentWidget?, position: Int) {
            with(view as? ProductCard) {
                // A null item returns before anything is set, so the card keeps whatever the
                // previous bind left on it.
                item ?: return
                val productItem = item.productDetail.productSummary
                this?.brandName = productItem?.brandName
                this?.productName = productItem?.shortDescription
                // The discounted price goes to priceDiscountText and the pre-discount price to
                // priceText, each formatted for the current locale with no fraction digits; a
                // missing summary or price shows 0.
                this?.priceDiscountText = (
                        LocaleUtil.currentLocale.numberFormat()
                                .formatToString(productItem?.price?.price ?: 0, FractionDigits.ZERO)
                )
                this?.priceText = (
                        LocaleUtil.currentLocale.numberFormat()
                                .formatToString(productItem?.price?.priceWithoutDiscount ?: 0, FractionDigits.ZERO)
                )
                this?.actionIcon?.isSelected = item.productDetail.isSelected
                // A new listener is attached on every bind and replaces the old one, so a recycled
                // card always acts on the item bound last.
                this?.actionIcon?.setOnClickListener(object : DebounceClickListener() {
                    override fun onDebounceClick(v: View) {
                        updateItemInWishlist.invoke(item.productDetail)
                        // The model is flipped together with the icon, so a later rebind of this
                        // item shows the same state.
                        item.productDetail.isSelected = !item.productDetail.isSelected
                        v.isSelected = item.productDetail.isSelected
                    }
                })
                this?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        clickRecommendationItem(view, item)
                    }
                })
                this?.thumbnailImage?.load(productItem?.imageUrl)
            }
        }
    }

    /**
     * The analytics call runs on every click; navigation happens only when productSummary and its
     * id are both non-null, and return@run leaves just the run block.
     */
    fun clickRecommendationItem(view: View, widget: RecommendationContentWidget) {
        GenderFragmentAspect.aspectOf().clickRecommendationItem(widget)
        widget.productDetail.productSummary?.run {
            val id = this.id ?: return@run
            view.navigator.navigate(R.string.page_product_detail.getPageName(), ProductDetailParameter(id))
        }
    }

}
