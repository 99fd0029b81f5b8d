/*
 * Renders one KOL entry as a card with an image carousel, a name, a quote and the first linked
 * product with a call-to-action button. initView is the entry point: it first builds the carousel
 * through initImages, then binds the text and the product section. The CTA target depends on
 * stock. A product with positive quantity opens its detail page; otherwise a listing filtered by
 * the product's brand opens. Each tap is reported to the optional KOLListener before navigation,
 * and the carousel page is written back to the item model so a later bind can restore it.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrInvisible
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.ItemKolCardBinding
import com.raldeno.campaign.newuserzone.adapters.KOLImageAdapter
import com.raldeno.campaign.newuserzone.models.KOLCTAType
import com.raldeno.campaign.newuserzone.models.KOLImage
import com.raldeno.campaign.newuserzone.models.KOLItemModel
import com.raldeno.campaign.newuserzone.models.KOLListener
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.uimodel.ImagePreviewModel
import com.raldeno.pandakit.utils.getMoshi

class KOLCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    private val binding = ItemKolCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Makes the card fill its parent's width and size its height to its content.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * position is only forwarded to listener callbacks. listener may be null, in which case taps
     * only navigate.
     */
    internal fun initView(item: KOLItemModel, position: Int, listener: KOLListener? = null) {
        initImages(item, listener)
        binding.tvName.setTextOrInvisible(item.name)
        binding.tvBrandLabel.setTextOrInvisible(item.quote)
        // The button starts hidden, and only the product branch below sets a label, so an item
        // with no products shows no button.
        binding.btnCta.visibility = View.INVISIBLE
        item.products?.firstOrNull()?.let { productSummary ->
            binding.tvBrandName.setTextOrInvisible(productSummary.brand?.name)
            binding.ivProduct.load(productSummary.images?.firstOrNull()?.url)
            // A null quantity counts as 0. For example, quantity 3 leads to the detail page, while
            // 0 or null leads to the brand listing.
            if ((productSummary.quantity ?: 0) > 0) {
                binding.btnCta.setTextOrInvisible(localizedString(R.string.campaign_nuz_kol_check_detail_pdp))
                binding.btnCta.setOnClickListener {
                    // The listener is told before navigating, even when the product has no id.
                    listener?.onItemClick(
                        name = item.name,
                        product = productSummary,
                        type = KOLCTAType.PDP,
                        position = position
                    )
                    // Navigation to the detail page happens only when the product id is non-null.
                    productSummary.id?.let {
                        this.navigator.navigate(
                            getPageName(R.string.page_product_detail),
                            ProductDetailParameter(
                                productId = it,
                            )
                        )
                    }
                }
            } else {
                binding.btnCta.setTextOrInvisible(localizedString(R.string.campaign_nuz_kol_check_detail_plp))
                binding.btnCta.setOnClickListener {
                    listener?.onItemClick(
                        name = item.name,
                        product = productSummary,
                        type = KOLCTAType.PLP,
                        position = position
                    )
                    this.navigator.navigate(
                        getPageName(R.string.page_listing),
                        ProductListingParameter(
                            dataSource = SearchFilter.Builder().apply {
                                // The gender, price-type and brand constraints go into an inner
                                // filter, which is passed as the outer filter's context filter.
                                // The built outer filter then becomes the listing's data source.
                                contextFilter(
                                    SearchFilter.Builder().apply {
                                        genders(getGenderFilter(item.genderType))
                                        priceTypes(getDefaultPriceTypes(getAccountRepo()))
                                        brandIds(
                                            setOf(
                                                productSummary.brand?.id.orEmpty()
                                            )
                                        )
                                    }.build()
                                )
                            }.build().let { ProductListDataSource.forSearchFilter(it) },
                        ),
                        productSummary.brand?.name,
                    )
                }
            }
            // Tapping the product image replays the CTA, so it reports and navigates exactly like
            // the button.
            binding.ivProduct.setOnClickListener {
                binding.btnCta.performClick()
            }
        }
    }

    /**
     * Builds a fresh adapter on each call and restores the page saved in item.position, if there
     * is one.
     */
    private fun initImages(item: KOLItemModel, listener: KOLListener? = null) {
        // This lambda runs on an image tap. It reports the product ids, saves the pager page into
        // the item, and opens the full-screen preview.
        val imageAdapter = KOLImageAdapter {
            listener?.onProductClick(item.productIds)
            // initPosition uses realCurrentItem, while item.position stores viewPager.currentItem.
            // The latter is the index fed back to setCurrentItem below.
            val parameters = ImagePreviewModel(
                images = item.images.orEmpty(),
                initPosition = binding.imagePager.realCurrentItem
            ).also {
                item.position = binding.imagePager.viewPager.currentItem
            }
            // The preview model is passed as a Moshi JSON string, keyed by the model's name.
            binding.imagePager.navigator.navigate(
                getPageName(R.string.page_image_preview), mapOf(
                    parameters.name to getMoshi().adapter(ImagePreviewModel::class.java)
                        .toJson(parameters)
                )
            )
        }
        // Each image URL becomes one KOLImage. Null images submit a null list.
        imageAdapter.submitList(item.images?.map { image -> KOLImage(url = image) })
        binding.imagePager.viewPager.adapter = imageAdapter
        item.position?.let {
            // Passing false jumps to the saved page without a scroll animation.
            binding.imagePager.viewPager.setCurrentItem(it, false)
        }
    }

}
