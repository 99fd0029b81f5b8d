/*
 * Captures List<POSWidgetDTO> as a runtime Type for deserializing nested widget lists.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.POSWidgetDTO
import com.google.gson.reflect.TypeToken

internal class PosWidgetListType : TypeToken<List<POSWidgetDTO>>()
