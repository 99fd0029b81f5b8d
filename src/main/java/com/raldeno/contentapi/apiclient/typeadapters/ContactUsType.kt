/*
 * Captures ContactUsDTO as a Type for deserializing a contact-us components array.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.ContactUsDTO
import com.google.gson.reflect.TypeToken

internal class ContactUsType : TypeToken<ContactUsDTO>()
