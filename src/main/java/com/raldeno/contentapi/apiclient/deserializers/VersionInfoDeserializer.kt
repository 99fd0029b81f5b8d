/*
 * Maps the fields object of a version entry to a VersionInfo holding an app version, a size, a
 * download URL, a force-upgrade flag and a description, each read from the value path under
 * fields.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.VersionInfo
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class VersionInfoDeserializer : JsonDeserializer<VersionInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VersionInfo {
        val fields = json?.asJsonObject?.getAsJsonObject("fields")
        // Missing fields or values become empty strings, except isForceUpgrade, which defaults to
        // false.
        return VersionInfo(
            fields?.let { JsonUtils.getAsString(it,"value", "appVersion") }.orEmpty(),
            fields?.let { JsonUtils.getAsString(it,"value", "appSize") }.orEmpty(),
            fields?.let { JsonUtils.getAsString(it,"value", "downloadUrl") }.orEmpty(),
            fields?.let { JsonUtils.getAsBoolean(it,"value", "isForceUpgrade") } ?:false,
            fields?.let { JsonUtils.getAsString(it,"value", "description") }.orEmpty()
        )
    }
}
