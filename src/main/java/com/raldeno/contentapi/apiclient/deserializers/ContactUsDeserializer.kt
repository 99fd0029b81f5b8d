/*
 * Builds a ContactUsInfoDTO from the fields object of a content element, reading only phoneNumber
 * and footer through JsonUtils.getAsString.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.ContactUsInfoDTO
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ContactUsDeserializer : JsonDeserializer<ContactUsInfoDTO> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContactUsInfoDTO {
        val contactUsInfo = ContactUsInfoDTO()
        val fields = json?.asJsonObject?.getAsJsonObject("fields")

        // A null element, or one without fields, returns the default ContactUsInfoDTO; a key that
        // is present but gets null from the helper sets an empty string.
        if (fields != null) {

            if (fields.has("phoneNumber")) {
                contactUsInfo.phoneNumber =
                    JsonUtils.getAsString(fields, "value", "phoneNumber") ?: ""
            }

            if (fields.has("footer")) {
                contactUsInfo.footerText = JsonUtils.getAsString(fields, "value", "footer") ?: ""
            }
        }

        return contactUsInfo
    }
}
