/*
 * Captures List<ContactUsInfoDTO> as a runtime Type so Gson can deserialize the whole list.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.ContactUsInfoDTO
import com.google.gson.reflect.TypeToken

internal class ContactUsInfoListType : TypeToken<List<ContactUsInfoDTO>>()
