/*
 * Captures List<AccessLoyaltyItemsListDTO> as a runtime Type, so Gson keeps the element type when
 * deserializing the list.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.google.gson.reflect.TypeToken

internal class AccessLoyaltyItemsListType : TypeToken<List<AccessLoyaltyItemsListDTO>>()
