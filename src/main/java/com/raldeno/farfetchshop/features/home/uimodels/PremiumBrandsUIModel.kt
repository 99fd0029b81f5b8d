/*
 * Adapts a PremiumBrandsDTO into the home loader module model by copying its header fields and
 * turning each card into a DSImageBannerItem. Both cardsMetadata and cards are mapped from
 * item.cards in the same order, so one index refers to the same card in both lists.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.branding.ds.compose.atoms.DSImageBannerItem
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.PremiumBrandsDTO
import com.raldeno.farfetchshop.utils.ImageUtils

class PremiumBrandsUIModel(
    item: PremiumBrandsDTO
) : LoaderModuleUIModel() {
    override val metadata = item.metadata
    /**
     * Falls back to an empty string when metadata or its tracking is null.
     */
    override val id = item.metadata?.tracking?.id ?: ""
    override val name: String = item.name ?: ""
    override var title: String = item.title
    override val type = item.type
    var cardsMetadata: List<MetadataDTO?> = item.cards.map { it.metadata }
    var cards: List<DSImageBannerItem> = item.cards.map {
        // Takes the card image URL at the DPI size unit; a missing brand name, CTA url or tracking
        // id becomes an empty string.
        val brandImage = ImageUtils.getImageUrl(
            it.images,
            ImageUtils.ImageSizeUnit.DPI
        )
        val title: String = it.brandName ?: ""
        val titlePicture: String = it.cta?.url ?: ""
        val picturePosition: String = it.metadata?.tracking?.id ?: ""

        DSImageBannerItem(
            title,
            brandImage,
            titlePicture,
            picturePosition
        )
    }
}
