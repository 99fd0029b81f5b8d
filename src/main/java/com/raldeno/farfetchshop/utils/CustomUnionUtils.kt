/*
 * Holds the customs-union data used for customs notices: a set of numeric country ids for the
 * domestic check, a set of lowercase country codes, and two maps from those codes to notice texts
 * for domestic and international shipping. Lookups lowercase the given code before reading a map,
 * and a missing code yields an empty list instead of null. The id set and the code set are kept
 * separately, and nothing in this object links an id to a code.
 */
package com.raldeno.farfetchshop.utils

import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object CustomUnionUtils {

    /**
     * Numeric ids checked only by isDomesticCountry; code strings are not looked up here.
     */
    private val CUSTOM_UNION_COUNTRY_IDS = setOf(
        170,
        10,
        19,
        106,
        111
    )

    @JvmField
    val CUSTOM_UNION_COUNTRIES = setOf(
        "ru",
        "am",
        "by",
        "kz",
        "kg"
    )

    /**
     * Each entry is a two-element list, with a heading at index 0 and the body text at index 1,
     * keyed by the same five codes as CUSTOM_UNION_COUNTRIES.
     */
    private val DOMESTIC_COPIES = hashMapOf(
        "ru" to listOf(
            "Важная информация для клиентов из России",
            "Ваш заказ не облагается налогами и сборами, так как его доставка будет осуществляться с территории Таможенного союза ЕАЭС"
        ),
        "am" to listOf(
            "Important information for clients from Armenia",
            "All import duties are paid. You don’t have to pay customs fees because your order will be shipped from EAEU Customs Union country"
        ),
        "by" to listOf(
            "Важная информация для клиентов из Беларуси",
            "Ваш заказ не облагается налогами и сборами, так как его доставка будет осуществляться с территории Таможенного союза ЕАЭС"
        ),
        "kz" to listOf(
            "Важная информация для клиентов из Казахстана",
            "Ваш заказ не облагается налогами и сборами, так как его доставка будет осуществляться с территории Таможенного союза ЕАЭС"
        ),
        "kg" to listOf(
            "Important information for clients from Kyrgyzstan",
            "All import duties are paid. You don’t have to pay customs fees because your order will be shipped from EAEU Customs Union country"
        )
    )

    /**
     * Same keys and two-element layout as DOMESTIC_COPIES, holding the texts used for
     * international shipping.
     */
    private val INTERNATIONAL_COPIES = hashMapOf(
        "ru" to listOf(
            "Важная информация для клиентов из России",
            "Если стоимость товаров в одной посылке составит более 200 евро, потребуется оплата пошлины в размере 15% от разницы, превышающей установленный лимит. Если стоимость товаров в одной посылке меньше 200 евро, но их вес составляет более 31 кг, вам также нужно будет оплатить пошлину: 2 евро за каждый килограмм, превышающий установленный лимит"
        ),
        "am" to listOf(
            "Important information for clients from Armenia",
            " If any parcel in your order exceeds 200 euros it will incur a customs fee, which is calculated as 15% of whatever the excess amount is.If it costs less than 200 euro, but the parcel weights more than 31 kg, it will incur a customs fee, which is calculated as €2 per each kg that exceeds the 31 kg threshold"
        ),
        "by" to listOf(
            "Важная информация для клиентов из Беларуси",
            "Ваш заказ не будет облагаться налогом, если стоимость импортируемых товаров за один календарный месяц не превышает суммарной стоимости в 200 евро и 31 кг. При этом если одна посылка превышает 22 евро и 10 кг, предусмотрены пошлины на импорт в размере 15%, но не меньше 2 евро за 1 килограмм"
        ),
        "kz" to listOf(
            "Важная информация для клиентов из Казахстана",
            "Если стоимость товаров в одной посылке составит более 200 евро, потребуется оплата пошлины в размере 15% от разницы, превышающей установленный лимит. Если стоимость товаров в одной посылке меньше 200 евро, но их вес составляет более 31 кг, вам также нужно будет оплатить пошлину: 2 евро за каждый килограмм, превышающий установленный лимит"
        ),
        "kg" to listOf(
            "Important information for clients from Kyrgyzstan",
            " If any parcel in your order exceeds 200 euros it will incur a customs fee, which is calculated as 15% of whatever the excess amount is.If it costs less than 200 euro, but the parcel weights more than 31 kg, it will incur a customs fee, which is calculated as €2 per each kg that exceeds the 31 kg threshold"
        )
    )

    @JvmStatic
    fun getDomesticCopy(countryCode: String): List<String> {
        // Example: "RU" becomes "ru" and returns its two-element list; an unknown code such as
        // "fr" returns a new empty list.
        return DOMESTIC_COPIES[countryCode.lowercase(Locale.getDefault())] ?: ArrayList()
    }

    @JvmStatic
    fun getInternationalCopy(countryCode: String): List<String> {
        // Lookup works the same way as getDomesticCopy, but against the international map.
        return INTERNATIONAL_COPIES[countryCode.lowercase(Locale.getDefault())] ?: ArrayList()
    }

    @JvmStatic
    fun isDomesticCountry(userIsInCustomUnion: Boolean, countryId: Int): Boolean {
        // Both conditions must hold: for example (true, 170) gives true, while (false, 170) or
        // (true, 1) gives false.
        return (userIsInCustomUnion && CUSTOM_UNION_COUNTRY_IDS.contains(countryId))
    }
}
