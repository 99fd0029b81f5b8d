/*
 * Captures MetadataDTO as a Type for parsing an entry's optional metadata.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.google.gson.reflect.TypeToken

internal class MetadataType : TypeToken<MetadataDTO>()
