/*
 * Builds a local banner module without content data: its metadata and name are fixed and its id
 * appends the department name, while topBanners and state are mutable.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.bwcontents.PropertiesDTO
import com.raldeno.contentapi.models.bwcontents.TrackingDTO
import com.raldeno.ui.models.TopBanners

class HomeBannersUIModel(
    departmentName: String?
): LoaderModuleUIModel() {

    override val metadata: MetadataDTO = MetadataDTO(
        TrackingDTO(
            PropertiesDTO(),
            "Local_ContextualMessagingPOSModule_"
        )
    )

    override val name: String = "Pos"

    var topBanners: TopBanners = TopBanners()

    /**
     * A null department name yields the literal text null in the id.
     */
    override val id: String = "Local_ContextualMessagingPOSModule_$departmentName"

    override var state: HomeModuleState = HomeModuleState.INIT
}
