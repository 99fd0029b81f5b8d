/*
 * Rx consumer that applies a loader-module operation to the product page's hero block. Operations
 * with an empty id are ignored. Hero models first get their tracking loaded and updated, then the
 * operation code decides whether the block is shown with title, subtitle, image, CTA and a product
 * list, or hidden. Taps on the list go back to the fragment: a product opens another product page,
 * show-more opens the hero module, and wishlist taps call toggleWishlist marked as hero content.
 */
package com.raldeno.farfetchshop.features.product

import android.widget.ImageView
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageManager
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.components.HomeUnitClickListener
import com.raldeno.farfetchshop.features.home.components.ModulesListAdapter
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.google.android.material.transition.Hold
import io.reactivex.rxjava3.functions.Consumer

class SetHeroModuleConsumer(
    private val fragment: ProductFragment,
) :
    Consumer<HomeOperation<LoaderModuleUIModel>> {
    override fun accept(operation: HomeOperation<LoaderModuleUIModel>) {
        // The cast throws if the data is not a LoaderModuleUIModel.
        val id = (operation.data as LoaderModuleUIModel).id
        if (id.isEmpty()) {
            return
        }
        // Tracking runs before the show or hide step, so hide operations and too-small hero models
        // are tracked too.
        if (operation.data is HeroShoppableUIModel) {
            fragment.dataSource.loadHeroTracking(operation.data as HeroShoppableUIModel)
            fragment.dataSource.updateTracking(
                id,
                operation.data as LoaderModuleUIModel,
                operation.operation
            )
        }
        // Operation 0 shows the hero module when it has at least three children; 1 and 2 hide it
        when (operation.operation) {
            0 -> {
                // For example, a hero model with two children hides the container even though its
                // tracking was already updated.
                if (operation.data is HeroShoppableUIModel && (operation.data as HeroShoppableUIModel).children.size >= 3) {
                    val data = operation.data as HeroShoppableUIModel
                    fragment.pdpHeroContainer.visible()
                    fragment.pdpHeroShoppable.visible()
                    fragment.pdpHeroShoppable.setTitle(data.title)
                    fragment.pdpHeroShoppable.setSubtitle(data.subtitle)
                    // A null or empty image list passes null to the loader.
                    ImageManager.with(fragment).load(data.images?.firstOrNull()).dontAnimate()
                        .cacheStrategy(CacheStrategy.SOURCE)
                        .into(fragment.pdpHeroShoppable.image)

                    // The image and the button get separate HeroCallback instances told apart by
                    // their last argument.
                    fragment.pdpHeroShoppable.image.setOnClickListener(
                        HeroCallback(
                            fragment,
                            data,
                            0
                        )
                    )
                    fragment.pdpHeroShoppable.button.setOnClickListener(
                        HeroCallback(
                            fragment,
                            data,
                            1
                        )
                    )

                    val ctaText = data.cta?.text
                    // A null, empty or blank CTA text, such as "  ", falls back to the
                    // hero_shoppable_cta string.
                    fragment.pdpHeroShoppable.cta =
                        if (!ctaText.isNullOrBlank()) {
                            ctaText
                        } else {
                            fragment.pdpHeroShoppable.context.getString(
                                R.string.hero_shoppable_cta
                            )
                        }

                    fragment.pdpHeroShoppable.recyclerView.let { list ->
                        list.isNestedScrollingEnabled = false
                        // A new adapter is built on every show operation, and its listener holds
                        // the current hero data.
                        val adapter = ModulesListAdapter(
                            imageLoader = ImageManager.with(fragment),
                            listener = object : HomeUnitClickListener() {
                                override fun onProductSummaryClick(
                                    ffProductSummary: FFHomeUnitProduct,
                                    imageView: ImageView,
                                    homeUnit: HomeUnitUIModel?,
                                ) {
                                    val extras: FragmentNavigator.Extras =
                                        FragmentNavigatorExtras(
                                            imageView to imageView.transitionName
                                        )
                                    // Gender comes from dataSource here, while the fragment's
                                    // recommendation tap uses its navigation argument.
                                    val pdpAction =
                                        NavGraphDirections.openProductDetail(
                                            ffProductSummary.productId,
                                            ffProductSummary.merchantId,
                                            fragment.dataSource.getGender(),
                                            imageView.transitionName,
                                            ffProductSummary.images.firstOrNull()
                                                ?.url ?: ""
                                        )
                                    fragment.navigateTo(pdpAction, extras)
                                    // Hold keeps the product page in place behind the
                                    // shared-element transition.
                                    fragment.exitTransition = Hold()
                                }

                                override fun onShowMoreClick(customType: String) {
                                    fragment.openHeroModule(data)
                                }

                                override fun onWishListClick(productId: Int, merchantId: Int, price: Double) {
                                    // Flags set as not a recommendation but hero content, so a
                                    // successful toggle tracks a hero-shoppable wishlist move.
                                    fragment.toggleWishlist(
                                        productId,
                                        merchantId,
                                        price,
                                        false,
                                        true
                                    )
                                }
                            }
                        )
                        // Items are set before the adapter is attached to the list.
                        adapter.setItems(data.children)
                        list.adapter = adapter
                    }

                    fragment.pdpHeroShoppable.recyclerView.addOnScrollListener(
                        LinearSnapPageChangeListener(
                            FragmentCallback(
                                fragment,
                                5
                            )
                        )
                    )
                } else {
                    fragment.pdpHeroContainer.gone()
                }
            }

            1 -> {
                fragment.pdpHeroContainer.gone()
            }

            // Codes other than 0, 1 and 2 change no view.
            2 -> {
                fragment.pdpHeroContainer.gone()
            }
        }
    }
}
