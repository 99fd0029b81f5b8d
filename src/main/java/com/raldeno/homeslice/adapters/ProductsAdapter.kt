/*
 * A list adapter for a row of home-page product cards that can end in a "more" footer tile. Items
 * with a summary are drawn as ProductCard views, and an item with a null summary is drawn as the
 * footer. Tapping a card opens product detail by SKU, reports the click through clickItem and
 * sends analytics. The star icon calls updateItemInWishList and then flips the item's wishlist
 * flag in place. After each list change the current list is copied back into the widget when it is
 * a NewInWidget or PreOrderWidget, and clicks read whatever widget setWidget last stored.
 */
package com.raldeno.homeslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.analytics.ModuleType
import com.raldeno.homeslice.databinding.ViewNewInFooterBinding
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.models.PreOrderWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.ui.DebounceClickListener
import com.raldeno.pandakit.utils.ProductUtil
import com.raldeno.pandakit.utils.toUrlStrings

open class ProductsAdapter(
    private val updateItemInWishList: (ProductDetail, ModuleType) -> Unit,
    private val moduleType: ModuleType,
    private var widget: HomeWidget? = null,
    private val clickItem: ((HomeWidget?, ItemType, pos: Int) -> Unit)? = null
) : BaseListAdapter<ProductDetail>(ProductsDiffCallback()) {

    /** Cards of [viewWidth] for the module named [moduleType] (its [ModuleType.value]). */
    constructor(viewWidth: Int, updateItemInWishList: (ProductDetail) -> Unit, moduleType: String) :
        this({ product, _ -> updateItemInWishList(product) }, ModuleType.entries.first { it.value == moduleType }) {
        // This overrides the 140dp default width for both cards and footer. The delegated call
        // throws NoSuchElementException when no ModuleType has the given value.
        this.viewWidth = viewWidth
    }

    /**
     * Converted from dp to pixels once per adapter and used only as the default for viewWidth.
     */
    private val itemWidth = 140.dp2px.toInt()

    /**
     * Fixed pixel height of every product card; the footer uses its own 192dp height.
     */
    private val itemHeight = 356.dp2px.toInt()

    /**
     * Width in pixels given to every created card and footer; only this class can change it, and
     * the secondary constructor does so.
     */
    protected var viewWidth: Int = itemWidth
        private set

    /**
     * The two match rules split on summary being null or not, so any ProductDetail matches exactly
     * one of these providers.
     */
    init {
        addProvider(ProductProvider())
        addProvider(FooterProvider())
    }

    /** The module the products belong to, used for their clicks and list updates. */
    fun setWidget(widget: HomeWidget?) {
        // Already-bound holders are not rebound; click handlers read this field when tapped, so
        // the new widget applies to later clicks.
        this.widget = widget
    }

    override fun onCurrentListChanged(
        previousList: MutableList<ProductDetail>,
        currentList: MutableList<ProductDetail>
    ) {
        // Keeps the widget model's list equal to what the adapter shows after each diff. A null
        // widget or another widget type is left untouched.
        super.onCurrentListChanged(previousList, currentList)
        widget?.run {
            when (this) {
                is NewInWidget -> items = currentList
                is PreOrderWidget -> products = currentList
                else -> Unit
            }
        }
    }

    inner class ProductProvider : ViewHolderProvider<ProductDetail> {
        override fun matches(data: Any?): Boolean {
            return data is ProductDetail && data.summary != null
        }

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<ProductDetail> {
            val context = parent.context
            // Each card gets the viewWidth by itemHeight size, a star action icon and the module's
            // fill colours.
            return ProductsViewHolder(ProductCard(context).apply {
                isFullHeight = false
                thumbnailBlendColor = colorInt(R.color.fill6)
                layoutParams = ConstraintLayout.LayoutParams(viewWidth, itemHeight)
                actionIcon.setImageDrawable(drawable(R.drawable.ic_star))
                setBackgroundColor(colorInt(R.color.fill_background))
            })
        }
    }

    inner class FooterProvider : ViewHolderProvider<ProductDetail> {
        override fun matches(data: Any?): Boolean {
            return data is ProductDetail && data.summary == null
        }

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<ProductDetail> {
            val binding = ViewNewInFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.root.run {
                // The footer is 192dp tall, shorter than the 356dp product cards.
                layoutParams = ConstraintLayout.LayoutParams(viewWidth, 192.dp2px.toInt())
            }
            return FooterViewHolder(binding)
        }
    }

    inner class FooterViewHolder(private val binding: ViewNewInFooterBinding) :
        BaseViewHolder<ProductDetail>(binding.root) {
        override fun onBindItem(itemView: View, item: ProductDetail?, position: Int) {
            super.onBindItem(itemView, item, position)
            // The listener is set again on every bind, and the MORE callback always gets position
            // 0. When the widget has a deep link, it is opened with the PreOrderWidget subtitle as
            // its title, or the widget title otherwise.
            binding.btnMore.setOnClickListener {
                clickItem?.invoke(widget, ItemType.MORE, 0)
                widget?.deepLink?.run {
                    val title = (widget as? PreOrderWidget)?.subtitle ?: widget?.title
                    this.parseDeepLink(title)
                }
            }
        }
    }

    inner class ProductsViewHolder(itemView: View) : BaseViewHolder<ProductDetail>(itemView) {
        override fun onBindItem(itemView: View, item: ProductDetail?, position: Int) {
            // Views that are not a ProductCard, and null items, are left unbound.
            if (itemView is ProductCard && item != null) {
                val product = item.summary
                itemView.run {
                    productTag = ProductUtil.displayLabel(product?.labels)
                    productName = product?.name
                    brandName = product?.brand?.name
                    // Both prices are formatted for the current locale with zero fraction digits
                    // and fall back to 0 when missing. The first shows price.price and the second
                    // shows originalPrice.
                    priceDiscountText = LocaleUtil.locale.numberFormat()
                        .formatToString(product?.price?.price ?: 0, FractionDigits.ZERO)
                    priceText = LocaleUtil.locale.numberFormat()
                        .formatToString(product?.originalPrice ?: 0, FractionDigits.ZERO)
                    actionIcon.isSelected = item.isInWishList
                    // The callback receives the item while its isInWishList still holds the old
                    // value. The flag is then flipped on the list item itself and mirrored to the
                    // icon's selected state.
                    actionIcon.setOnClickListener(object : DebounceClickListener() {
                        override fun onDebounceClick(v: View) {
                            updateItemInWishList(item, moduleType)
                            item.isInWishList = !item.isInWishList
                            v.run {
                                isSelected = item.isInWishList
                            }
                        }
                    })
                    // Navigation happens only when the product has an id. The click callback and
                    // analytics tracking run either way, with a possibly null SKU.
                    itemView.setOnClickListener {
                        val sku = product?.id
                        sku?.run {
                            itemView.navigator.navigate(getPageName(R.string.page_product_detail), ProductDetailParameter(this))
                        }
                        clickItem?.invoke(widget, ItemType.ITEM, position)
                        trackItemClick(product?.id, moduleType.value)
                    }
                    // Only the first of the image URLs built with 800 is loaded; a null image list
                    // passes null to load.
                    thumbnailImage.load(product?.images?.toUrlStrings(800)?.get(0))
                }
            }
        }
    }

    /**
     * Forwards the SKU and the module value to the home analytics aspect's product-click tracking.
     */
    private fun trackItemClick(
        sku: String?,
        listName: String?
    ) = HomeFragmentAspect.aspectOf().trackProductClick(sku, listName)
}
