/*
 * Converts an SDK image group DTO into the domain ImageGroup.
 */
package com.raldeno.mappers.image

import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.sdk.models.common.ImageGroupDTO

internal fun ImageGroupDTO.toDomain(): ImageGroup {
    // A missing live model stays null; when one is present it goes through the FashionModel
    // mapper.
    return ImageGroup(
        tag = tag,
        images = images.toDomain(),
        liveModel = liveModel?.toDomain(),
        productSize = productSize
    )
}
