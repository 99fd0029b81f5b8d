/*
 * Turns a MerchantSizeVariant into a JSON object and back through Moshi, handing each field to an
 * adapter for its type. fromJson gathers the fields into locals and records in a bitmask which
 * optional fields appeared. It then calls the Kotlin defaults constructor, so fields missing from
 * the JSON get their declared defaults. toJson writes the eleven constructor fields in a fixed
 * order. The body properties priceWithoutDiscount, isUpRank, brandMerchantBid and merchant are
 * neither read nor written. The constructor is found by reflection once and cached.
 */
package com.raldeno.productslice.model

import com.raldeno.appservice.geography.Country
import com.raldeno.appservice.models.SizeVariant
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.pandakit.utils.TaxType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MerchantSizeVariantJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MerchantSizeVariant>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * rely on those positions. Reordering or inserting a name here without renumbering the
     * branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sizeVariant", "priceInclTaxes",
  "merchantId", "displayPrice", "displayPriceColorRes", "strikeThruPrice", "promotionLabels",
  "isOneLeft", "isSelected", "country", "taxType")

    private val sizeVariantAdapter: JsonAdapter<SizeVariant> =
        moshi.adapter(SizeVariant::class.java, emptySet(), "sizeVariant")

    /**
     * The boxed Double type lets a JSON null come back as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "priceInclTaxes")

    /**
     * This one adapter reads and writes merchantId, displayPrice and strikeThruPrice.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "merchantId")

    /**
     * Uses the primitive int type, so an explicit JSON null for displayPriceColorRes is rejected
     * in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "displayPriceColorRes")

    private val nullableListOfPromoCodeAdapter: JsonAdapter<List<PromoCode>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PromoCode::class.java),
            emptySet(), "promotionLabels")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOneLeft")

    private val nullableCountryAdapter: JsonAdapter<Country?> =
        moshi.adapter(Country::class.java, emptySet(), "country")

    private val nullableTaxTypeAdapter: JsonAdapter<TaxType?> =
        moshi.adapter(TaxType::class.java, emptySet(), "taxType")

    /**
     * Volatile lets other threads see the cached constructor. If two threads race, each does the
     * same lookup and stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MerchantSizeVariant>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MerchantSizeVariant").append(')')
    }

    override fun fromJson(reader: JsonReader): MerchantSizeVariant {
        var sizeVariant: SizeVariant? = null
        var priceInclTaxes: Double? = null
        var merchantId: String? = null
        var displayPrice: String? = null
        // The 0 here is only a placeholder. If the field is absent, its mask bit stays set and the
        // constructor uses the declared default colour instead.
        var displayPriceColorRes: Int = 0
        var strikeThruPrice: String? = null
        var promotionLabels: List<PromoCode>? = null
        var isOneLeft: Boolean = false
        var isSelected: Boolean = false
        var country: Country? = null
        var taxType: TaxType? = null
        // Starts with every bit set, meaning every parameter takes its default. Bit n is cleared
        // when parameter n is read. For example, JSON with only sizeVariant and merchantId gives
        // -1 and 0xfffffffb, so only bit 2 is cleared. sizeVariant (bit 0) is never cleared
        // because it has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    // A present but null sizeVariant fails here. A missing one fails later, at
                    // construction.
                    sizeVariant = sizeVariantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeVariant", "sizeVariant", reader)
                }
                1 -> {
                    priceInclTaxes = nullableDoubleAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed on rather than the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    merchantId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    displayPrice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit null for a non-null field throws instead of falling back to the
                    // default.
                    displayPriceColorRes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayPriceColorRes", "displayPriceColorRes", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    strikeThruPrice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    promotionLabels = nullableListOfPromoCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isOneLeft = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOneLeft", "isOneLeft", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected", "isSelected", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    country = nullableCountryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    taxType = nullableTaxTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // The lookup matches the defaults constructor: the eleven parameters, then the int mask,
        // then the marker type.
        val localConstructor: Constructor<MerchantSizeVariant> = this.constructorRef ?:
                MerchantSizeVariant::class.java.getDeclaredConstructor(SizeVariant::class.java,
                Double::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Country::class.java, TaxType::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. mask0 tells the constructor which
        // arguments to replace with defaults.
        return localConstructor.newInstance(
            sizeVariant ?: throw Util.missingProperty("sizeVariant", "sizeVariant", reader),
            priceInclTaxes,
            merchantId,
            displayPrice,
            displayPriceColorRes,
            strikeThruPrice,
            promotionLabels,
            isOneLeft,
            isSelected,
            country,
            taxType,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MerchantSizeVariant?) {
        // This adapter does not handle null values itself. Callers that need nulls must wrap it
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options list, one name before each value.
        writer.beginObject()
        writer.name("sizeVariant")
        sizeVariantAdapter.toJson(writer, value.sizeVariant)
        writer.name("priceInclTaxes")
        nullableDoubleAdapter.toJson(writer, value.priceInclTaxes)
        writer.name("merchantId")
        nullableStringAdapter.toJson(writer, value.merchantId)
        writer.name("displayPrice")
        nullableStringAdapter.toJson(writer, value.displayPrice)
        writer.name("displayPriceColorRes")
        intAdapter.toJson(writer, value.displayPriceColorRes)
        writer.name("strikeThruPrice")
        nullableStringAdapter.toJson(writer, value.strikeThruPrice)
        writer.name("promotionLabels")
        nullableListOfPromoCodeAdapter.toJson(writer, value.promotionLabels)
        writer.name("isOneLeft")
        booleanAdapter.toJson(writer, value.isOneLeft)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value.isSelected)
        writer.name("country")
        nullableCountryAdapter.toJson(writer, value.country)
        writer.name("taxType")
        nullableTaxTypeAdapter.toJson(writer, value.taxType)
        writer.endObject()
    }
}
