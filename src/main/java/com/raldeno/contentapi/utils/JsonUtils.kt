/*
 * Reads values out of Gson JSON trees by first walking a key path with searchObject, then looking
 * up one final key in the object it lands on. Missing or JSON-null values become null, or -1 for
 * integers, instead of exceptions. asList and getAssetsList turn JSON arrays into typed lists
 * through Gson, and the receiver extensions at the end forward to the static forms.
 */
package com.raldeno.contentapi.utils

import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.lang.reflect.Type

object JsonUtils {
    @JvmStatic
    fun getAsInt(root: JsonObject, value: String, vararg path: String): Int {
        // An empty path leaves root itself as the object the final key is read from.
        val jsonObject = searchObject(root, *path)
        val jsonElement = if (jsonObject == null || jsonObject.isJsonNull) null
        else jsonObject.get(value)
        return getAsInt(jsonElement)
    }

    @JvmStatic
    fun getAsString(root: JsonObject, value: String, vararg path: String): String? {
        val jsonObject = searchObject(root, *path)
        val jsonElement = if (jsonObject == null || jsonObject.isJsonNull) null
        else jsonObject.get(value)
        return getAsString(jsonElement)
    }

    @JvmStatic
    fun getAsString(element: JsonElement?): String? {
        if (element == null || element.isJsonNull) return null
        return element.asString
    }

    /**
     * Only JSON null becomes an empty string; the element itself must not be a Kotlin null.
     */
    @JvmStatic
    fun getNullAsEmptyString(jsonElement: JsonElement): String =
        if (jsonElement.isJsonNull) ""
        else jsonElement.asString

    @JvmStatic
    fun getAsInt(root: JsonObject?, value: String): Int {
        val jsonElement = if (root == null || root.isJsonNull) null
        else root.get(value)
        return getAsInt(jsonElement)
    }

    @JvmStatic
    fun getAsInt(element: JsonElement?): Int {
        // -1 marks missing, null or empty-string values, so a stored -1 looks the same as an
        // absent one, while non-numeric text still reaches asInt.
        return if (element == null || element.isJsonNull || element.asString.isEmpty()) -1
        else element.asInt
    }

    @JvmStatic
    fun getAsBoolean(root: JsonObject, value: String, vararg path: String): Boolean? {
        val jsonObject = searchObject(root, *path)
        val jsonElement = if (jsonObject == null || jsonObject.isJsonNull) null
        else jsonObject.get(value)
        return if (jsonElement == null || jsonElement.isJsonNull) null
        else jsonElement.asBoolean
    }

    /**
     * Concatenates the "assets" array of every entry, and an entry without one adds nothing; any
     * throw, such as an entry that is not an object, discards the whole result as null.
     */
    fun getAssetsList(entryJson: JsonArray): List<AssetDTO>? {
        return try {
            entryJson.flatMap { entry ->
                val assetsKey = "assets"
                // The anonymous TypeToken subclass keeps the List<AssetDTO> element type that
                // erasure would otherwise drop.
                val theType = object : TypeToken<List<AssetDTO>>() {}.type
                asList<AssetDTO>(entry.asJsonObject, theType, assetsKey)
            }
        } catch (exception: Throwable) {
            null
        }
    }

    @JvmStatic
    fun <T> asList(root: JsonObject?, typeOfT: Type?, value: String): List<T> {
        // A missing root, a missing key and a non-array value all yield an empty list, never null.
        if (root == null || root.isJsonNull) return ArrayList()
        val element = root.get(value)
        return if (element != null && element.isJsonArray) {
            val gson = Gson()
            gson.fromJson(element, typeOfT)
        } else {
            ArrayList()
        }
    }

    @JvmStatic
    fun searchObject(root: JsonObject?, vararg path: String): JsonObject? {
        var current: JsonObject? = root
        for (index in path.indices) {
            if (current == null || current.isJsonNull) {
                Timber.tag("JsonUtils")
                    .e("[ SearchElement ] Did not found json element for index: $index")
                return null
            }

            val element: JsonElement = current.get(path[index]) ?: return null

            // A non-empty array descends into its first element only, so
            // {"items":[{"id":1},{"id":2}]} with path "items" gives {"id":1}; an empty array or a
            // primitive ends the search with null.
            if (element.isJsonArray && element.asJsonArray.size() > 0) current =
                element.asJsonArray[0].asJsonObject
            else {
                if (element.isJsonObject) {
                    current = element.asJsonObject
                } else {
                    return null
                }
            }
        }
        return current
    }

    /** Receiver forms of the lookups above. */
    @JvmName("getAsIntOf")
    fun JsonObject.getAsInt(value: String, vararg path: String): Int = getAsInt(this, value, *path)

    @JvmName("getAsStringOf")
    fun JsonObject.getAsString(value: String, vararg path: String): String? = getAsString(this, value, *path)

    @JvmName("getAsBooleanOf")
    fun JsonObject.getAsBoolean(value: String, vararg path: String): Boolean? = getAsBoolean(this, value, *path)

    @JvmName("searchObjectOf")
    fun JsonObject?.searchObject(vararg path: String): JsonObject? = searchObject(this, *path)

    @JvmName("asListOf")
    fun <T> JsonObject?.asList(typeOfT: Type?, value: String): List<T> = asList(this, typeOfT, value)
}
