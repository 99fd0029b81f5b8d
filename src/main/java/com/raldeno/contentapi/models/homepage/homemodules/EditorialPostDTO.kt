package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * The DTO representation of the [EditorialPost] class.
 *
 * @property headline The headline of the editorial post.
 * @property subhead The subhead of the editorial post.
 * @property cta [CtaDTO] CTA.
 * @property reference [ReferenceDTO] Reference.
 * @property textOver Top text over the image.
 * @property images [HeroImagesDTO] images.
 * @property metadata [MetadataDTO] Metadata of the entity - in this case it is an [EditorialPost].
 */
data class EditorialPostDTO(
    val headline: String?,
    val subhead: String?,
    var cta: CtaDTO? = null,
    var reference: ReferenceDTO? = null,
    var textOver: String? = null,
    var images: HeroImagesDTO? = null,
    val metadata: MetadataDTO? = null
) {
    var image: HeroImagesDTO?
        get() = images
        set(value) {
            images = value
        }
}
