/*
 * Builds a ShippingFeeTip from the content string at the top level of the JSON object. A null
 * element, or a null result from JsonUtils, becomes an empty string through orEmpty.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.ShippingFeeTip
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ShippingCartTipDeserializer : JsonDeserializer<ShippingFeeTip> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ShippingFeeTip {
        val jsonObj = json?.asJsonObject
        return ShippingFeeTip(jsonObj?.let { JsonUtils.getAsString(it,"content") }.orEmpty())
    }
}
