package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * This class represents a [Hero] HomeModule after being mapped into a model that conforms to and can be persisted on
 * NoSql.
 *
 * @param title The title of the home module.
 * @param subtitle The subtitle of the home module.
 * @param images List of [HeroImagesDTO] images.
 * @param cta [CtaDTO] CTA info to be showed to the user.
 * @param reference [ReferenceDTO] Reference info to be followed when an user clicks the home module.
 * @param metadata [MetadataDTO] Metadata info.
 */
open class HeroDTO(
    title: String,
    subtitle: String?,
    images: List<HeroImagesDTO>?,
    cta: CtaDTO?,
    reference: ReferenceDTO?,
    metadata: MetadataDTO? = null
) : HomeModuleDTO(title, cta, reference, metadata) {
    var subtitle: String? = subtitle
    /**
     * Kept as passed, null or empty alike; as a val it cannot be reassigned.
     */
    val images: List<HeroImagesDTO>? = images
    /**
     * Not a constructor parameter, so it stays null unless set after construction.
     */
    var backgroundColor: String? = null
    /**
     * Nullable, so an unset value (null) stays distinct from an explicit false.
     */
    var hideCta: Boolean? = null
}
