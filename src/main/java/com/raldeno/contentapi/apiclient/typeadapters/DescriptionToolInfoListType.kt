/*
 * Captures List<DescriptionToolInfoDTO> as a runtime Type, so Gson keeps the element type when
 * deserializing the list.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.DescriptionToolInfoDTO
import com.google.gson.reflect.TypeToken

internal class DescriptionToolInfoListType : TypeToken<List<DescriptionToolInfoDTO>>()
