/*
 * Reads content JSON into reference data. A reference type name is turned into a ReferenceType
 * through mapToValue. A facets array of key/value objects is flattened into a map, and
 * deserializeReference(facet) combines that map with the type into a ReferenceDTO. Two generic
 * helpers decode an element either with a fresh default Gson or through a caller's deserialization
 * context.
 */
package com.raldeno.contentapi.utils

import com.raldeno.contentapi.apiclient.deserializers.mapToValue
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

fun JsonObject.deserializeReference(): ReferenceType {
    val referenceTypeName = get(FIELD_REFERENCE_TYPE).asString
    return referenceTypeName.mapToValue()
}

/**
 * Returns null when the object has no facets field. Only entries with a non-blank key and value
 * are kept, so [{key:"id",value:"42"},{key:"x",value:" "}] gives {"id":"42"}. When a key repeats,
 * the later entry wins.
 */
fun JsonObject.deserializeFacet(): Map<String, String>? {
    val facets = get(FIELD_FACETS)
    return facets?.asJsonArray?.map { element ->
        val facet = element.asJsonObject
        var key = facet.get(FIELD_KEY).asString
        if (key?.isEmpty() == true) key = ""
        var value = ""
        val valueFacet = facet.get(FIELD_VALUE).asString
        if (valueFacet?.isEmpty() == false) value = valueFacet
        if (key?.isBlank() == false && value.isBlank() == false) key to value
        else null
    }?.filterNotNull()?.toMap()
}

/**
 * A null facet map returns null before any JSON is read. Facet entries that are absent become null
 * fields in the DTO.
 */
fun JsonObject.deserializeReference(facet: Map<String, String>?): ReferenceDTO? {
    return facet?.let {
        val referenceTypeName = get(FIELD_REFERENCE_TYPE).asString
        val type = referenceTypeName.mapToValue()
        val id = facet[FIELD_REFERENCE_FACET_ID]

        val priceType = facet[FIELD_REFERENCE_FACET_PRICE_TYPE]
        val attributes = facet[FIELD_REFERENCE_FACET_ATTRIBUTES]
        val category = facet[FIELD_REFERENCE_FACET_CATEGORY]

        ReferenceDTO(type, id, priceType, attributes, category)
    }
}


/**
 * Deserializes specific element json element by its type to certain class
 */
inline fun <reified T> deserializeType(jsonElement: JsonElement): T {
    // The anonymous TypeToken subclass keeps T's full generic type, which works because T is
    // reified.
    val type = object : TypeToken<T>() {
    }.type
    // This is a new default Gson, so GsonProvider's registered adapters are not applied.
    return Gson().fromJson(jsonElement, type)
}

inline fun <reified T> deserializeType(
    jsonElement: JsonElement,
    context: JsonDeserializationContext,
): T? {
    // This goes through the caller's context, so its adapters apply, but T::class.java drops T's
    // generic arguments.
    return context.deserialize(jsonElement, T::class.java)
}

/** [JsonObject.deserializeFacet] of [from]. */
@JvmName("deserializeFacetOf")
fun deserializeFacet(from: JsonObject): Map<String, String>? = from.deserializeFacet()

/** [JsonObject.deserializeReference] of [from] with its [facet]. */
@JvmName("deserializeReferenceOf")
fun deserializeReference(from: JsonObject, facet: Map<String, String>?): ReferenceDTO? = from.deserializeReference(facet)
