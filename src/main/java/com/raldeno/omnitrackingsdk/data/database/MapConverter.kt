package com.raldeno.omnitrackingsdk.data.database

import androidx.room.TypeConverter

import com.raldeno.omnitrackingsdk.data.GsonProvider

import com.google.gson.reflect.TypeToken

/**
 * Type converter that saves a [HashMap] with any type, such as a Map<String, Any?>, for example
 * that saves a [String] serialized from a [Map]
 */
internal class MapConverter {

    /**
     * Convert a [Map] of String to Any to a [String]
     *
     * @param map a Map of String to Any to be serialized to a [String]
     * @return a String serialized from a [Map]
     */
    @TypeConverter
    fun fromMap(map: HashMap<String, Any>?): String {
        // A null map serializes to the JSON literal "null", not to SQL NULL.
        return GsonProvider.gson.toJson(map?.toMap())
    }

    /**
     * Convert a [String] serialized from a [Map] to a Map of String to Any
     *
     * @param json a Map serialized that needs to be converted from a [String]
     * @return a [HashMap] deserialized from the [String], or an empty one if it is null
     */
    @TypeConverter
    fun toMap(json: String?): HashMap<String, Any> {
        // A null column yields an empty map, never null.
        return if (json == null) {
            HashMap()
        } else {
            // Default Gson reads JSON numbers held as Any as Double, so a stored 5 comes back as
            // 5.0.
            val listType = object : TypeToken<HashMap<String, Any>>() {}.type
            GsonProvider.gson.fromJson<HashMap<String, Any>>(json, listType) ?: HashMap()
        }
    }
}
