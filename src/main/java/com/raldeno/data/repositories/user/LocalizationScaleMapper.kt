package com.raldeno.data.repositories.user

import com.raldeno.data.model.ScaleCountry
import com.google.gson.Gson

/** Codes of the user preferences the app stores beyond the favourite designers. */
object UserPreferenceCodes {
    const val LOCALIZATION = "UserPreferences/LocalizationScale"
}

/** Stores each category's size-scale countries as one preference value: `categoryId` then the JSON list. */
object LocalizationScaleMapper {
    private const val SEPARATOR = '|'
    private val gson = Gson()

    fun toPreferenceValue(categoryId: Long, countries: Set<ScaleCountry>): String =
        "$categoryId$SEPARATOR${gson.toJson(countries.toTypedArray())}"

    /** The category and countries of a value written by [toPreferenceValue]; empty when malformed. */
    fun toLocalizationMap(value: String): Map<Long, Set<ScaleCountry>> = runCatching {
        val categoryId = value.substringBefore(SEPARATOR).toLong()
        mapOf(categoryId to gson.fromJson(value.substringAfter(SEPARATOR), Array<ScaleCountry>::class.java).toSet())
    }.getOrDefault(emptyMap())
}
