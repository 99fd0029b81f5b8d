/*
 * Converts images both ways between SDK ImageDTO and domain Image, singly and as lists, and wraps
 * a DTO list in an ImageGroup.
 */
package com.raldeno.mappers.image

import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.sdk.models.common.ImageDTO

internal fun Image.asDTO(): ImageDTO {
    return ImageDTO(
        order = order,
        size = size,
        url = url
    )
}

internal fun ImageDTO.toDomain(): Image {
    return Image(
        order = order,
        size = size,
        url = url
    )
}

internal fun List<Image>.asDTO(): List<ImageDTO> {
    return map { it.asDTO() }
}

internal fun List<ImageDTO>.toDomain(): List<Image> {
    return map { it.toDomain() }
}

/**
 * Only images is passed, so the group's other fields take the ImageGroup constructor defaults; an
 * empty list gives a group with no images.
 */
internal fun List<ImageDTO>.asImageGroupEntity(): ImageGroup {
    return ImageGroup(
        images = toDomain()
    )
}
