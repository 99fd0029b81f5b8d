/*
 * Copies a metadata key and value into the outgoing DTO form.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.Metadata
import com.raldeno.marketingapi.models.messagingtooling.MetadataDTO

fun Metadata.toDTO() = MetadataDTO(key = key, value = value)
