/*
 * Holds woman, man and kids image lists with optional per-gender metadata as a home module, and
 * renders the three lists as one log string.
 */
package com.raldeno.contentapi.models.bwcontents

import com.raldeno.contentapi.models.homepage.HomeModuleDTO

class HomeGenderImagesDTO(metadata: MetadataDTO?) : HomeModuleDTO(metadata = metadata) {
    var womanImages: List<AssetDTO> = mutableListOf()
    var manImages: List<AssetDTO> = mutableListOf()
    var kidsImages: List<AssetDTO> = mutableListOf()
    var womanImagesMetadata: MetadataDTO? = null
    var manImagesMetadata: MetadataDTO? = null
    var kidsImagesMetadata: MetadataDTO? = null
    /**
     * Builds "GenderModule {womanImages: [...], manImages: [...], kidsImages: [...]}" with each
     * asset as {source: url, size: size}, leaving out all metadata. For example, two woman images
     * and empty other lists give "GenderModule {womanImages: [{source: a, size: 1},{source: b,
     * size: 2}], manImages: [], kidsImages: []}".
     */
    override fun toString(): String {
        var logStr = ""
        logStr += "womanImages: ["
        womanImages.forEach { womanImage ->
            logStr += "{source: " + womanImage.url + ", size: " + womanImage.size + "}"
            if (womanImage != womanImages.last()) logStr+=","
        }
        logStr += "], manImages: ["
        manImages.forEach { manImage ->
            logStr += "{source: " + manImage.url + ", size: " + manImage.size + "}"
            if (manImage != manImages.last()) logStr+=","
        }
        logStr += "], kidsImages: ["
        kidsImages.forEach { kidsImage ->
            logStr += "{source: " + kidsImage.url + ", size: " + kidsImage.size + "}"
            if (kidsImage != kidsImages.last()) logStr+=","
        }
        logStr += "]"
        return "GenderModule {$logStr}"
    }
}
