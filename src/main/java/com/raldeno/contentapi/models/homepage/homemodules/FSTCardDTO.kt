package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 *
 * This class represents all the common properties of the cards that can be contained in a FeatureStoryTelling type
 * home module. This class should be extended and these properties should be used as "super constructors"
 *
 * @property reference [ReferenceDTO] object of configuration to redirect an user click called.
 * @property cta [CtaDTO] object of configuration to show a call to action to the user.
 * @property metadata [MetadataDTO] source info.
 */
sealed class FSTCardDTO(
    var reference: ReferenceDTO? = null,
    var cta: CtaDTO? = null,
    var metadata: MetadataDTO? = null
)
