/*
 * Renders the brand title header from the listing view model's brand title flow. It wires the
 * header's callbacks back into three places: the model, the shared favourite-brands model and the
 * title header view. Nothing is composed while the flow holds null.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import kotlinx.coroutines.flow.map

class SetBrandModelContent(
    private val model: ProductListingViewModel,
    private val favouriteBrands: FavouriteBrandsSharedViewModel,
    private val view: ProductListingTitleHeaderView,
) {
    @Composable
    fun renderBrandTitle() {
        // Collection is tied to the composition's lifecycle, so the flow is only gathered while
        // the owner is at least started.
        val brandTitle by model.brandTitleFlow.collectAsStateWithLifecycle()

        // The favourite brands map is passed with each value turned into a List. The video
        // callback does nothing when the title has no brand video or that video has no code.
        brandTitle?.let { title ->
            BrandTitleView(
                uiState = title,
                onPronunciationClick = { model.playPronunciation(it) },
                onStoryToggle = { url, isExpand -> model.onBrandHeaderExpand(url, isExpand) },
                onToolTipTrigger = { model.showPronunciationTooltip(it) },
                onClickCard = { model.onBrandCardClick(it) },
                onTitleRendered = { view.setTitleHeight(it) },
                favBrands = favouriteBrands.followBrandsState.map { brands -> brands.mapValues { it.value.toList() } },
                onModifyBrandFav = { brandId, genderType, isFavourite ->
                    favouriteBrands.modifyFavouriteBrand(brandId, genderType, isFavourite)
                },
                onNavigateToBrandVideo = {
                    title.brandVideo?.code?.let { model.openBrandVideo(it) }
                }
            )
        }
    }
}
