/*
 * Builds a domain image component whose URL is the source of the first asset, or null when that
 * asset is null.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.ImageComponent
import com.raldeno.marketingapi.models.messagingtooling.ImageComponentDTO

fun ImageComponentDTO.toDomain(): ImageComponent =
    ImageComponent(imageUrl = assets[0]?.source)
