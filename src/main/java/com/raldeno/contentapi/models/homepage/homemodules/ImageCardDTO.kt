package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * This class represents a [ImageCard] of a FeatureStoryTelling Home Module after being mapped into a model that
 * conforms to and can be persisted on NoSql.
 *
 * @property images List of [HeroImagesDTO] images.
 * @property reference [ReferenceDTO] object of configuration to redirect an user click called.
 * @property paragraph Text under images.
 * @property cta [CtaDTO] object of configuration to show a call to action to the user.
 * @property editorCredit The credit of the author.
 * @property metadata [MetadataDTO] source info.
 */
class ImageCardDTO(
    val images: List<HeroImagesDTO>?,
    val paragraph: String?,
    cta: CtaDTO?,
    reference: ReferenceDTO?,
    val editorCredit: String? = null,
    metadata: MetadataDTO? = null
) : FSTCardDTO(reference, cta, metadata) {
    // Using default constructor to create serializable instance.
    // For deserialization partial specialized classes must have default constructors; the best way to force it
    // is having all the constructor arguments with default values or having a flag as property.
    constructor() : this(null, null, null, null, null, null)

    /**
     * Not a constructor parameter, so both constructors, including the no-argument one, start it
     * at false.
     */
    var isViewTheLook: Boolean = false
    /**
     * Non-null with a "black" default, so every card has a font colour until it is reassigned.
     */
    var fontColor: String = "black"
}
