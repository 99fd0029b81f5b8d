/*
 * Turns a dynamic highlight DTO from the content API into the domain DynamicHighlight. The public
 * entry point takes only the first entry. That entry's cards become DynamicHighlightItem objects.
 * Asset URLs, visibility rules and content references are mapped by helpers in other mapper
 * packages. One private metadata converter serves both the entry and each card.
 */
package com.raldeno.mappers.dynamicHightlights

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightEntryDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightItemDTO
import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlightItem
import com.raldeno.domainmodels.metadata.Metadata
import com.raldeno.mappers.assets.toUrl
import com.raldeno.mappers.visibilityRules.toDomain

// Only the first entry is mapped; no entries yields null.
fun DynamicHighlightDTO.toDomain(): DynamicHighlight? = entries.firstOrNull()?.toDomain()

/**
 * Cards keep their order, and an entry with no metadata gets null metadata rather than an empty
 * object.
 */
private fun DynamicHighlightEntryDTO.toDomain(): DynamicHighlight = DynamicHighlight(
    title = this.title,
    items = this.cards.map { it.toDomain() },
    metadata = this.metadataDTO?.toMetadata()
)

/**
 * Each asset is turned into one URL through toUrl, so imageUrl has the same length as assets;
 * absent visibility rules, metadata or reference stay null.
 */
private fun DynamicHighlightItemDTO.toDomain() = DynamicHighlightItem(
    title = this.title,
    imageUrl = this.assets.map { it.toUrl() },
    deeplink = this.deeplink,
    visibilityRules = this.visibilityRules?.toDomain(),
    department = this.department,
    metadata = this.metadataDTO?.toMetadata(),
    reference = this.referenceDTO?.toDomain()
)

/**
 * Nulls are carried level by level: missing tracking gives null tracking, and missing properties
 * gives null properties while the tracking id is still copied.
 */
private fun MetadataDTO.toMetadata() = Metadata(
    tracking = tracking?.run {
        Metadata.Tracking(
            properties = properties?.run {
                Metadata.Tracking.Properties(
                    version = version,
                    parentId = parentId,
                    publicationDate = publicationDate,
                    departments = departments,
                    benefits = benefits
                )
            },
            id = id
        )
    }
)
