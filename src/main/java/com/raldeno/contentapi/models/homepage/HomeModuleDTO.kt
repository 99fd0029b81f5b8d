/*
 * Base model for a home-page module, built on ComponentDTO. The constructor takes title, cta,
 * reference, metadata and id; name, newIn, textColor and type are set after construction.
 */
package com.raldeno.contentapi.models.homepage

import com.raldeno.contentapi.models.bwcontents.ComponentDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

open class HomeModuleDTO(
    var title: String = "",
    var cta: CtaDTO? = null,
    var reference: ReferenceDTO? = null,
    var metadata: MetadataDTO? = null,
    var id: Int = 0,
): ComponentDTO() {
    var name: String? = null
    var newIn: String? = null
    var textColor: String? = null
    /**
     * Stays UNDEFINED unless assigned after construction, since it is not a constructor parameter.
     */
    var type: ModuleType = ModuleType.UNDEFINED
}
