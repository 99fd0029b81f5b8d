/*
 * Describes one highlight card with title, assets, deeplink, visibility rules, department,
 * metadata and reference, each nullable or empty by default.
 */
package com.raldeno.contentapi.models.dynamichighlight

import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.contentapi.models.visibilityrule.VisibilityRulesDTO
import java.io.Serializable

/**
 * Java serialization of a card also needs every non-null field value to be serializable.
 */
data class DynamicHighlightItemDTO(
    var title: String? = null,
    var assets: List<AssetDTO> = emptyList(),
    var deeplink: String? = null,
    var visibilityRules: VisibilityRulesDTO? = null,
    var department: String? = null,
    var metadataDTO: MetadataDTO? = null,
    var referenceDTO: ReferenceDTO? = null
) : Serializable
