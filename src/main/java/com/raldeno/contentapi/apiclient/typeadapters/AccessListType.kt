/*
 * Captures List<AccessDTO> as a runtime Type for Gson deserialization of access entries.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.AccessDTO
import com.google.gson.reflect.TypeToken

internal class AccessListType : TypeToken<List<AccessDTO>>()
