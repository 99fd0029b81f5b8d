package com.raldeno.appservice.models

/**
 * Product gender. The order matches the API's gender ids (0 woman, 1 man, 2 unisex, 3 kid).
 */
enum class GenderType(val value: String, val singularValue: String, val pluralValue: String) {
    WOMAN("Woman", "woman", "women"),
    MAN("Man", "man", "men"),
    UNISEX("Unisex", "unisex", "unisex"),
    KID("Kid", "kid", "kids");

    /** Id sent to the API and in deep links. */
    val key: String
        get() = ordinal.toString()

    /** Lower-case code for keys and tracking, e.g. "woman". */
    val code: String
        get() = singularValue

    fun label(): String = pluralValue

    fun alias(): String = singularValue

    companion object {
        /** Parses a key, value, singular or plural name; null when nothing matches. */
        fun fromValue(value: String): GenderType? = entries.firstOrNull {
            value == it.key || value.equals(it.value, true) ||
                value.equals(it.singularValue, true) || value.equals(it.pluralValue, true)
        }

        /** Like [fromValue], falling back to WOMAN. */
        fun fromString(value: String): GenderType = fromValue(value) ?: WOMAN
    }
}

/** Genders a listing for this gender shows: unisex goes with woman and man. */
val GenderType.genderFilter: Set<GenderType>
    get() = when (this) {
        GenderType.WOMAN, GenderType.MAN -> setOf(this, GenderType.UNISEX)
        else -> setOf(this)
    }

@JvmName("genderFilterOf")
fun GenderType.getGenderFilter(): Set<GenderType> = genderFilter

@JvmName("genderFilterFor")
fun getGenderFilter(genderType: GenderType): Set<GenderType> = genderType.genderFilter

/** Query value for a gender filter, e.g. "0,2" for woman. */
class GenderFilter(val genderType: GenderType) {
    override fun toString(): String = genderType.genderFilter.joinToString(",") { it.key }
}
