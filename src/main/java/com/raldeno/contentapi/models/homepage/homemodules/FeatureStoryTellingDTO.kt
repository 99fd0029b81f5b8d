package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * This class represents a [FeatureStoryTelling] HomeModule after being mapped into a model that conforms to
 * and can be persisted on NoSql.
 *
 * @property subtitle The subtitle of the home module.
 * @property cards List of [FSTCardDTO].
 * @property isImmersive When set to true the FST will be in immersive mode.
 */
open class FeatureStoryTellingDTO(
    title: String,
    subtitle: String?,
    cta: CtaDTO?,
    reference: ReferenceDTO?,
    cards: List<FSTCardDTO>?,
    metadata: MetadataDTO? = null
) : HomeModuleDTO(title, cta, reference, metadata) {

    /**
     * No constructor takes this flag, so it is false until set after construction.
     */
    var isImmersive: Boolean = false
    var subtitle: String? = subtitle
    /**
     * Kept exactly as passed, whether null or empty; as a val the property cannot be reassigned.
     */
    val cards = cards
    /**
     * Both constructors leave this at STATIC; a dynamic module must set DYNAMIC after
     * construction.
     */
    var fstType = FSTType.STATIC

    /**
     * Specialized constructor that should be used in case no CTA is necessary.
     *
     * @param title The title of the home module.
     * @param subtitle The subtitle of the home module.
     * @param reference [ReferenceDTO] Reference info to be followed when an user clicks the home module.
     * @param cards List of [FSTCardDTO].
     * @param metadata [MetadataDTO] Metadata info.
     */
    constructor(
        title: String,
        subtitle: String?,
        reference: ReferenceDTO?,
        cards: List<FSTCardDTO>?,
        metadata: MetadataDTO? = null
    ) : this(title, subtitle, null, reference, cards, metadata)
}
