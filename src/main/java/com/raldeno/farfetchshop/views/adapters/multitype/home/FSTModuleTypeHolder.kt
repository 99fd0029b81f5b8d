/*
 * Binds loaded HeroFSTModule items into a home module view whose inner list shows cards and
 * products. onCreateViewHolder creates the view and installs an FSTModulesListAdapter, which bind
 * then casts to and fills with a new item list. For DYNAMIC modules, each card slot becomes a
 * generated brand image card and up to two of that brand's products, followed by a closing text
 * card. For other types, product cards are swapped for matching products, and the other cards are
 * kept in order.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.ViewGroup
import android.widget.ImageView
import com.raldeno.branding.home.units.FFbHomeFSTModule
import com.raldeno.contentapi.models.homepage.homemodules.FSTType
import com.raldeno.contentapi.models.homepage.homemodules.ImageCard
import com.raldeno.contentapi.models.homepage.homemodules.ProductCard
import com.raldeno.contentapi.models.homepage.homemodules.TextCard
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroAsset
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImages
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HeroFSTModule
import com.raldeno.farfetchshop.datasources.home.HomeModuleState
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.FSTModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder

class FSTModuleTypeHolder(
    private val imageLoader: ImageLoader,
    private val productListener: (Pair<FFHomeUnitProduct, ImageView>, Int) -> Unit,
    private val wishlistListener: (Int, Int, Double) -> Unit,
    private val textCardListener: (TextCard, Int) -> Unit,
    private val editorialCardListener: (ImageCard, Int) -> Unit,
) : FFMultiTypeHolder<FSTModuleTypeHolder.VH, HeroFSTModule>() {

    /**
     * INIT modules go to FSTLoaderTypeHolder instead, so the two holders split HeroFSTModule by
     * state.
     */
    override fun isViewType(obj: Any): Boolean = obj is HeroFSTModule && HomeModuleState.LOADED == obj.state

    inner class VH(val view: FFbHomeFSTModule) : FFMultiTypeAdapter.VH(view) {

        fun bind(item: HeroFSTModule) {

            view.title = title(view, item, item.reference, item.data)
            view.subtitle = subtitle(view, item.reference, item.subtitle)

            // A null cards list counts as empty; in the DYNAMIC branch that leaves only the
            // trailing text card.
            val cards = item.cards.orEmpty()

            (view.getRecyclerView().adapter as FSTModulesListAdapter).items = (
                if (item.fstType == FSTType.DYNAMIC) {
                    // Insertion-ordered map, so brands come in the order their first product
                    // appears in item.data; products with a null brandId are grouped under null.
                    val productsByBrand = mutableMapOf<Int?, MutableList<FFHomeUnitProduct>>()

                    item.data.forEach {
                        productsByBrand.getOrPut(it.brandId) { mutableListOf() }
                            .add(it)
                    }

                    // The null group is dropped here, so products without a brand never appear in
                    // this branch.
                    var brandIds = productsByBrand.keys.filterNotNull()

                    // Each card is replaced by a brand card followed by two products of that brand
                    cards.mapNotNull { _ ->
                        if (brandIds.isNotEmpty()) {
                            // Consumes one brand per card, so 3 cards and 2 brands produce 2
                            // groups and the third card yields nothing.
                            val itemPos0 = brandIds.first()
                            val products = productsByBrand[itemPos0]
                            // Uses the first two products of the brand, or the only one. The second
                            // image of the first product becomes the brand card's image.
                            val pos0 = products?.get(0)!!
                            val pos1 = products.getOrNull(1)
                            brandIds = brandIds.drop(1)

                            // listOfNotNull drops pos1 when the brand has a single product, giving
                            // a group of two instead of three.
                            return@mapNotNull listOfNotNull<Any>(
                                ImageCard(
                                    images = listOf(
                                        HeroImages(
                                            alt = "alt",
                                            assets = listOf(
                                                HeroAsset(
                                                    500, 500,
                                                    pos0.images?.getOrNull(1)?.url.orEmpty(),
                                                    "original"
                                                )
                                            )
                                        )
                                    ),
                                    paragraph = pos0.brand,
                                    cta = null,
                                    reference = Reference(
                                        ReferenceType.BRAND,
                                        "id" to pos0.brandId!!
                                    )
                                ).apply {
                                    fontColor = "white"
                                },
                                pos0,
                                pos1
                            )
                        } else {
                            null
                        }
                    }.flatten().toMutableList().apply {
                        // Always appended, even when no brand groups were produced.
                        add(
                            TextCard(
                                paragraph = itemView.context.getString(R.string.access_all_exclusive_designers_cta),
                                background = null,
                                cta = null,
                                reference = Reference(
                                    ReferenceType.MULTI_EXCLUSIVE_DESIGNERS,
                                    "id" to 0
                                )
                            )
                        )
                    }
                } else {
                    // Product ids referenced by product cards; a card without a reference facet
                    // contributes -1.
                    val productCardIds = cards.filterIsInstance<ProductCard>().map {
                        it.reference?.facet?.second ?: -1
                    }
                    // Spare products, i.e. those no card names, used to fill cards whose
                    // referenced product is absent.
                    var productIds = item.data.map { it.productId }.filter { it !in productCardIds }
                    // Product cards without a matching product take the next product not referenced by any card
                    cards.mapNotNull {
                        when (it) {
                            is ProductCard -> {
                                val cardId = it.reference?.facet?.second ?: -1
                                // The card's own product wins when present in item.data; otherwise
                                // the next spare is taken.
                                item.data.find { it.productId == cardId } ?: run {
                                    var id : Int? = null
                                    id = productIds.firstOrNull()
                                    if (id != null) {
                                        // Dropping the used id keeps two unmatched cards from
                                        // taking the same spare.
                                        productIds = productIds.drop(1)
                                        item.data.find {
                                            it.productId == id
                                        }
                                    } else {
                                        // With no spares left, the card maps to null and
                                        // mapNotNull removes it from the list.
                                        null
                                    }

                                }
                            }
                            else -> it
                        }
                    }
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH =
        VH(FFbHomeFSTModule(parent.context)).apply {
            // The wrapped listeners read adapterPosition when invoked, not when created, so
            // callbacks report the holder's current position; wishlistListener is passed unchanged
            // without a position.
            view.setAdapter(
                FSTModulesListAdapter(
                    imageLoader,
                    { productListener(it, adapterPosition) },
                    wishlistListener,
                    { textCardListener(it, adapterPosition) },
                    { editorialCardListener(it, adapterPosition) }
                )
            )
        }

    override fun onBindViewHolder(item: HeroFSTModule, holder: VH?) {
        // A null holder is skipped without binding.
        holder?.bind(item)
    }
}
