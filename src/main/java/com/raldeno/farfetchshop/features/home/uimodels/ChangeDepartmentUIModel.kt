/*
 * Wraps a gender-images content item for the home feed, copying its name, metadata and per-gender
 * image lists once at construction.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.contentapi.models.bwcontents.HomeGenderImagesDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO

class ChangeDepartmentUIModel(item: HomeGenderImagesDTO): HomeModuleUI() {

    override val metadata: MetadataDTO? = item.metadata

    /**
     * Falls back to an empty string when metadata or tracking is absent.
     */
    override val id: String = item.metadata?.tracking?.id ?: ""

    override val name: String = item.name ?: ""

    var womanImages: List<AssetDTO> = item.womanImages

    var manImages: List<AssetDTO> = item.manImages

    var womanImagesMetadata: MetadataDTO? = item.womanImagesMetadata

    var manImagesMetadata: MetadataDTO? = item.manImagesMetadata

}
