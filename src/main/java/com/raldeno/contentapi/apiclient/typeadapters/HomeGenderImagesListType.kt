/*
 * Captures List<HomeGenderImagesDTO> as a runtime Type so Gson can deserialize the whole list.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.HomeGenderImagesDTO
import com.google.gson.reflect.TypeToken

internal class HomeGenderImagesListType : TypeToken<List<HomeGenderImagesDTO>>()
