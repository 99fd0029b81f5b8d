/*
 * Builds a premium-brands header domain model from content-API DTOs, reading only the first DTO
 * entry. Images are resolved through getImageAsset and rewrapped as PremiumBrandsImage with url,
 * width and height. Every metadata block is converted by toMetadata, defined below. With an empty
 * entries list, most fields end up null, items becomes an empty list and brandLogo becomes an
 * empty string.
 */
package com.raldeno.mappers.premiumbrands

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderDTO
import com.raldeno.domainmodels.metadata.Metadata
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeaderImage
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeaderItem
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsImage
import com.raldeno.mappers.assets.getImageAsset

internal fun PremiumBrandsHeaderDTO.toDomain(): PremiumBrandsHeader {
    // Entries after the first are never read. When the list is empty, firstEntry is null and each
    // value derived from it below is null as well.
    val firstEntry = this.entries.firstOrNull()
    val headerImage = firstEntry?.headerImage
    val brandLogoUrl = firstEntry?.brandLogoUrl
    val description = firstEntry?.description
    val metadata = firstEntry?.metadataDTO?.let { metadataDTO ->
        metadataDTO.toMetadata()
    }
    val moduleName = firstEntry?.moduleName
    // orEmpty turns a missing entry or null items into an empty list, so items is never null. An
    // item whose image getImageAsset cannot resolve keeps a null image and is not dropped.
    val items = firstEntry?.items.orEmpty().map { item ->
        PremiumBrandsHeaderItem(
            title = item.title,
            image = getImageAsset(item.images)?.let { imageAsset ->
                PremiumBrandsImage(
                    url = imageAsset.url,
                    width = imageAsset.width,
                    height = imageAsset.height,
                )
            },
            deeplinkUrl = item.deeplinkUrl,
            metadata = item.metadata?.toMetadata(),
        )
    }

    // headerImage stays null only when the entry has none. If getImageAsset returns null, a
    // PremiumBrandsHeaderImage is still built, holding a null image and any metadata. brandLogo is
    // the only field given a non-null fallback.
    return PremiumBrandsHeader(
        headerImage = headerImage?.let { image ->
            PremiumBrandsHeaderImage(
                headerImage = getImageAsset(image.headerImage)?.let { imageAsset ->
                    PremiumBrandsImage(
                        url = imageAsset.url,
                        width = imageAsset.width,
                        height = imageAsset.height,
                    )
                },
                metadata = image.metadata?.toMetadata(),
            )
        },
        brandLogo = brandLogoUrl ?: "",
        description = description,
        items = items,
        metadata = metadata,
        moduleName = moduleName,
    )
}

/**
 * Tracking and its properties are copied field by field. A null tracking or properties gives null
 * at that level rather than an empty object.
 */
fun MetadataDTO.toMetadata(): Metadata {
    return Metadata(
        tracking = this.tracking?.let { tracking ->
            Metadata.Tracking(
                properties = tracking.properties?.let { properties ->
                    Metadata.Tracking.Properties(
                        version = properties.version,
                        parentId = properties.parentId,
                        publicationDate = properties.publicationDate,
                        departments = properties.departments,
                        benefits = properties.benefits
                    )
                },
                id = tracking.id
            )
        },
    )
}
