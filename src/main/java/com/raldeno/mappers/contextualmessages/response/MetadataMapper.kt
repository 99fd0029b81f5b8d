/*
 * Builds metadata DTOs, sending the key as its string value and the value unchanged.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.request.Metadata
import com.raldeno.marketingapi.models.messagingtooling.MetadataDTO

fun Metadata.toDTO() = MetadataDTO(key.stringValue, value)
