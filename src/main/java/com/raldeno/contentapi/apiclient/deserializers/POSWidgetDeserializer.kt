/*
 * Gson deserializer for a point-of-sale widget entry. It reads customType and the "fields" object,
 * then fills in the title, text colour, navigation target and context, terms and conditions, and
 * placement and gender visibility flags of a POSWidgetDTO. Each optional block under fields is
 * read only when its key is present; otherwise the DTO keeps its default value. A null input
 * returns a default DTO. Visibility flags count as true when unspecified, and an override that
 * would hide the widget everywhere is reset to show it everywhere.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.POSWidgetDTO
import com.raldeno.contentapi.models.bwcontents.POSWidgetDTO.POSNavigationContextDTO
import com.raldeno.contentapi.models.bwcontents.POSWidgetDTO.POSTermsAndConditionsDTO
import com.raldeno.contentapi.utils.JsonUtils.getAsBoolean
import com.raldeno.contentapi.utils.JsonUtils.getAsInt
import com.raldeno.contentapi.utils.JsonUtils.getAsString
import com.raldeno.contentapi.utils.JsonUtils.searchObject
import com.raldeno.contentapi.utils.NavigationContextType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class POSWidgetDeserializer : JsonDeserializer<POSWidgetDTO> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): POSWidgetDTO {
        val dto = POSWidgetDTO()

        if (json != null) {
            val jsonObject = json.asJsonObject
            // customType and fields are read with no null checks, so an object that lacks either
            // one throws here instead of giving a partial DTO.
            dto.customType = jsonObject["customType"].asString
            val fieldsJsonObject = jsonObject["fields"].asJsonObject

            dto.title = fieldsJsonObject.getAsString("value", "text")

            dto.titleSubtitleColor =
                fieldsJsonObject.searchObject("text")?.getAsString("textColor", "displayOptions")

            val navigationTargetJsonObject = fieldsJsonObject.getAsJsonObject("navigationTarget")
            navigationTargetJsonObject?.also {
                val targetFields = it.getAsJsonObject("fields")
                dto.navigationTarget = targetFields.getAsString("value", "url")
            }

            val navigationContextJsonObject =
                fieldsJsonObject.getAsJsonObject("navigationContext")
            navigationContextJsonObject?.also {
                val contextFields = it.getAsJsonObject("fields")
                val navigationValue: Int = contextFields.getAsInt("value", "value")
                val navigationContextType: String? =
                    contextFields.getAsString("type", "value", "displayOptions")
                val gender: Int = contextFields.getAsInt("gender", "value", "displayOptions")

                // The context object is built only when a type string exists. Without one,
                // navigationContext stays at its default even if value and gender were read.
                if (navigationContextType != null) {
                    dto.navigationContext = POSNavigationContextDTO(
                        NavigationContextType.from(navigationContextType),
                        navigationValue,
                        gender
                    )
                }
            }

            fieldsJsonObject.getAsJsonObject("termsAndConditions")?.let {
                val termsFields = it.getAsJsonObject("fields")
                val title = termsFields.getAsString("value", "title")
                val message = termsFields.getAsString("value", "message")
                // Terms are kept only when both title and message are present; a title with no
                // message, or the reverse, is dropped.
                if (title != null && message != null) {
                    dto.termsAndConditions = POSTermsAndConditionsDTO(title, message)
                }
            }

            fieldsJsonObject.getAsJsonObject("placementOverride")?.let {
                val placementFields = it.getAsJsonObject("fields")
                // A missing flag counts as true, so an empty placement block shows the widget on
                // both pages.
                dto.showInHome = placementFields.getAsBoolean("value", "homepage") ?: true
                dto.showInPLP = placementFields.getAsBoolean("value", "productListingpage") ?: true
                // Both flags false would hide the widget on every page, so that case is treated as
                // no override. For example, homepage=false and productListingpage=false become
                // true and true.
                if (!dto.showInHome && !dto.showInPLP) {
                    dto.showInHome = true
                    dto.showInPLP = true
                }
            }

            fieldsJsonObject.getAsJsonObject("genderOverride")?.let {
                val genderFields = it.getAsJsonObject("fields")
                dto.showToMen = genderFields.getAsBoolean("value", "men") ?: true
                dto.showToWomen = genderFields.getAsBoolean("value", "women") ?: true
                dto.showToKids = genderFields.getAsBoolean("value", "kids") ?: true

                // All three false is treated like no gender override. If any one flag is true, all
                // three are kept as read; for example, men=true, women=false, kids=false stays
                // unchanged.
                if (!dto.showToMen && !dto.showToWomen && !dto.showToKids) {
                    dto.showToMen = true
                    dto.showToWomen = true
                    dto.showToKids = true
                }
            }
        }
        return dto
    }
}
