/*
 * Converts CouponModel to and from JSON with Moshi. The constructor asks the Moshi instance for
 * one adapter per value type, and both directions share those adapters. fromJson reads each known
 * key into a local variable and records in a bit mask which default-valued constructor parameters
 * appeared. It then builds the model either through the primary constructor or through a cached
 * reflective default-argument constructor. Afterwards it assigns four mutable properties that are
 * not constructor parameters. toJson writes all 33 keys in a fixed order.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.promo.Entry
import com.raldeno.appservice.promo.MyOfferType
import com.raldeno.pandakit.content.models.CouponConfiguration
import com.raldeno.pandakit.ui.view.CouponCTAType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

@Suppress("unused", "DEPRECATION")
class CouponModelJsonAdapter(moshi: Moshi) : JsonAdapter<CouponModel>() {
    /**
     * Each key's position here is the index selectName returns, and fromJson has a branch for that
     * index. Inserting or reordering a key without renumbering those branches would send values
     * into the wrong fields.
     */
    val options = JsonReader.Options
        .of(
            "id",
            "promotionId",
            "subscriptionId",
            "subscriptionCode",
            "status",
            "type",
            "myOfferType",
            "mode",
            "remainingTime",
            "titleLabel",
            "codeLabel",
            "dateLabel",
            "endDateLabel",
            "detailLabel",
            "ctaLabel",
            "amountLabel",
            "availableLabel",
            "availableLabelSpans",
            "configuration",
            "isUsedUp",
            "isSubscribed",
            "isDetailShowed",
            "detailListSpans",
            "validFrom",
            "validTo",
            "brCTAType",
            "promoCode",
            "isAccessPromo",
            "maxUsages",
            "isCTAEnabled",
            "isFirst",
            "isLast",
            "tierColor"
        )

    /**
     * One adapter serves every String key, in both directions; the field name passed is only the
     * first key that uses it.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    val statusAdapter = moshi.adapter<Entry.Status>(Entry.Status::class.java, emptySet(), "status")

    val typeAdapter = moshi.adapter<CouponType>(CouponType::class.java, emptySet(), "type")

    val myOfferTypeAdapter = moshi.adapter<MyOfferType>(MyOfferType::class.java, emptySet(), "myOfferType")

    val modeAdapter = moshi.adapter<CouponModel.Mode>(CouponModel.Mode::class.java, emptySet(), "mode")

    /**
     * Set<String> is built as a parameterized type so the element type reaches Moshi; this adapter
     * serves both availableLabelSpans and detailListSpans.
     */
    val stringSetAdapter = moshi
        .adapter<Set<String>>(
            Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(),
            "availableLabelSpans"
        )

    val configurationAdapter = moshi
        .adapter<CouponConfiguration>(CouponConfiguration::class.java, emptySet(), "configuration")

    /**
     * Serves all seven Boolean keys, from isUsedUp through isLast.
     */
    val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isUsedUp")

    val dateTimeAdapter = moshi.adapter<DateTime>(DateTime::class.java, emptySet(), "validFrom")

    val ctaTypeAdapter = moshi.adapter<CouponCTAType>(CouponCTAType::class.java, emptySet(), "brCTAType")

    /**
     * javaObjectType selects the boxed Integer type, which matches the nullable Int values it
     * fills: maxUsages and tierColor.
     */
    val intAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "maxUsages")

    /**
     * Holds the default-argument constructor after its first reflective lookup. Volatile lets
     * other threads see the cached value; two threads racing here would each just repeat the
     * lookup.
     */
    @Volatile
    var constructorRef: Constructor<CouponModel>? = null

    /**
     * Reads one JSON object into locals, chooses how to construct CouponModel from mask0, then
     * applies the post-construction properties. Keys may come in any order; if a key is repeated,
     * its last value wins.
     */
    override fun fromJson(reader: JsonReader): CouponModel {
        var id: String? = null
        var promotionId: String? = null
        var subscriptionId: String? = null
        var subscriptionCode: String? = null
        var status: Entry.Status? = null
        var type: CouponType? = null
        var myOfferType: MyOfferType? = null
        var mode: CouponModel.Mode? = null
        var remainingTime: String? = null
        var titleLabel: String? = null
        var codeLabel: String? = null
        var dateLabel: String? = null
        var endDateLabel: String? = null
        var detailLabel: String? = null
        var ctaLabel: String? = null
        var amountLabel: String? = null
        var availableLabel: String? = null
        var availableLabelSpans: Set<String>? = null
        var configuration: CouponConfiguration? = null
        // These four start as false only so that the reflective constructor gets a non-null
        // primitive argument. When a key is absent, its mask bit stays set and the constructor
        // substitutes its own default instead.
        var isUsedUp: Boolean? = false
        var isSubscribed: Boolean? = false
        var isDetailShowed: Boolean? = false
        var detailListSpans: Set<String>? = null
        var validFrom: DateTime? = null
        var validTo: DateTime? = null
        var brCtaType: CouponCTAType? = null
        var promoCode: String? = null
        var isAccessPromo: Boolean? = false
        var maxUsages: Int? = null
        var tierColor: Int? = null
        // Separates "tierColor absent" from "tierColor present as null", because both leave
        // tierColor itself null.
        var tierColor_set = false
        // Null here means the key was absent. The apply block then keeps the value the constructed
        // object already has.
        var isCTAEnabled: Boolean? = null
        var isFirst: Boolean? = null
        var isLast: Boolean? = null
        // All 32 bits start set, and bit n stands for constructor parameter n. Reading a
        // default-valued parameter clears its bit, so any bit still set marks a parameter that
        // should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed entirely, name and value, so that the reader stays
                    // aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // id, titleLabel, detailLabel and availableLabel clear no bit. They are always
                // passed exactly as read, which is null when the key is absent.
                0 -> id = stringAdapter.fromJson(reader)

                1 -> {
                    promotionId = stringAdapter.fromJson(reader)
                    // promotionId is parameter 1, so it clears bit 1 (0x2); each later branch
                    // clears the bit that matches its parameter position.
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    subscriptionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    subscriptionCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    status = statusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    type = typeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    myOfferType = myOfferTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    mode = modeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    remainingTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> titleLabel = stringAdapter.fromJson(reader)

                10 -> {
                    codeLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }

                11 -> {
                    dateLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    endDateLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }

                13 -> detailLabel = stringAdapter.fromJson(reader)

                14 -> {
                    ctaLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }

                15 -> {
                    amountLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }

                16 -> availableLabel = stringAdapter.fromJson(reader)

                17 -> {
                    availableLabelSpans = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }

                18 -> {
                    configuration = configurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }

                19 -> {
                    isUsedUp = booleanAdapter.fromJson(reader)
                    // A JSON null for a Boolean constructor parameter is rejected with the key's
                    // name, while an absent key falls back to the default.
                    if (isUsedUp == null) {
                        throw Util.unexpectedNull("isUsedUp", "isUsedUp", reader)
                    }

                    mask0 = mask0 and 0x00080000.inv()
                }

                20 -> {
                    isSubscribed = booleanAdapter.fromJson(reader)
                    if (isSubscribed == null) {
                        throw Util.unexpectedNull("isSubscribed", "isSubscribed", reader)
                    }

                    mask0 = mask0 and 0x00100000.inv()
                }

                21 -> {
                    isDetailShowed = booleanAdapter.fromJson(reader)
                    if (isDetailShowed == null) {
                        throw Util.unexpectedNull(
                            "isDetailShowed",
                            "isDetailShowed",
                            reader
                        )
                    }

                    mask0 = mask0 and 0x00200000.inv()
                }

                22 -> {
                    detailListSpans = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }

                23 -> {
                    validFrom = dateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }

                24 -> {
                    validTo = dateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }

                25 -> {
                    brCtaType = ctaTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }

                26 -> {
                    promoCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }

                27 -> {
                    isAccessPromo = booleanAdapter.fromJson(reader)
                    if (isAccessPromo == null) {
                        throw Util.unexpectedNull(
                            "isAccessPromo",
                            "isAccessPromo",
                            reader
                        )
                    }

                    mask0 = mask0 and 0x08000000.inv()
                }

                28 -> {
                    maxUsages = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }

                // isCTAEnabled, isFirst and isLast are not constructor parameters, so they clear
                // no mask bit. A JSON null for any of them throws.
                29 -> isCTAEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCTAEnabled", "isCTAEnabled", reader)

                30 -> isFirst = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isFirst", "isFirst", reader)

                31 -> isLast = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isLast", "isLast", reader)

                // tierColor may legitimately be null, so only the flag records that it was
                // present.
                32 -> {
                    tierColor = intAdapter.fromJson(reader)
                    tierColor_set = true
                }
            }
        }
        // Bits 0, 9, 13 and 16 (the four parameters without defaults) are never cleared, and bits
        // 29–31 have no parameter, so a fully present object leaves mask0 at 0xe0012201. For
        // example, if only promoCode is missing, bit 26 stays set, mask0 becomes 0xe4012201, and
        // the reflective path runs.
        reader.endObject()
        // Every parameter with a default value was present, so the primary constructor can be used directly
        val result = if (mask0 == 0xe0012201.toInt()) {
            // On this path every Boolean key was read and checked for null, so the casts from
            // Boolean? cannot meet null.
            CouponModel(
                id,
                promotionId,
                subscriptionId,
                subscriptionCode,
                status,
                type,
                myOfferType,
                mode,
                remainingTime,
                titleLabel,
                codeLabel,
                dateLabel,
                endDateLabel,
                detailLabel,
                ctaLabel,
                amountLabel,
                availableLabel,
                availableLabelSpans,
                configuration,
                isUsedUp as Boolean,
                isSubscribed as Boolean,
                isDetailShowed as Boolean,
                detailListSpans,
                validFrom,
                validTo,
                brCtaType,
                promoCode,
                isAccessPromo as Boolean,
                maxUsages
            )
        } else {
            // The parameter types must match CouponModel's constructor exactly: 29 fields, then
            // the Int mask, then the marker. Integer::class.java is used for the nullable
            // maxUsages, and primitive types are used for the non-null Booleans.
            val localConstructor: Constructor<CouponModel> = constructorRef
                ?: CouponModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Entry.Status::class.java,
                    CouponType::class.java,
                    MyOfferType::class.java,
                    CouponModel.Mode::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Set::class.java,
                    CouponConfiguration::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Set::class.java,
                    DateTime::class.java,
                    DateTime::class.java,
                    CouponCTAType::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Integer::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, and
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                id,
                promotionId,
                subscriptionId,
                subscriptionCode,
                status,
                type,
                myOfferType,
                mode,
                remainingTime,
                titleLabel,
                codeLabel,
                dateLabel,
                endDateLabel,
                detailLabel,
                ctaLabel,
                amountLabel,
                availableLabel,
                availableLabelSpans,
                configuration,
                isUsedUp,
                isSubscribed,
                isDetailShowed,
                detailListSpans,
                validFrom,
                validTo,
                brCtaType,
                promoCode,
                isAccessPromo,
                maxUsages,
                mask0,
                null
            )
        }
        // These assignments happen after construction because the four values are mutable
        // properties outside the constructor. Absent keys leave whatever value the constructor
        // set.
        return result.apply {
            this.isCTAEnabled = isCTAEnabled ?: this.isCTAEnabled
            this.isFirst = isFirst ?: this.isFirst
            this.isLast = isLast ?: this.isLast
            // A JSON null for tierColor is applied as null, while an absent key leaves the
            // constructed value unchanged.
            if (tierColor_set) {
                this.tierColor = tierColor
            }
        }
    }

    /**
     * Writes every property, null ones included, under the same key names that fromJson reads. A
     * null model throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CouponModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("promotionId")
        stringAdapter.toJson(writer, value_.promotionId)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("subscriptionCode")
        stringAdapter.toJson(writer, value_.subscriptionCode)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("myOfferType")
        myOfferTypeAdapter.toJson(writer, value_.myOfferType)
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.name("remainingTime")
        stringAdapter.toJson(writer, value_.remainingTime)
        writer.name("titleLabel")
        stringAdapter.toJson(writer, value_.titleLabel)
        writer.name("codeLabel")
        stringAdapter.toJson(writer, value_.codeLabel)
        writer.name("dateLabel")
        stringAdapter.toJson(writer, value_.dateLabel)
        writer.name("endDateLabel")
        stringAdapter.toJson(writer, value_.endDateLabel)
        writer.name("detailLabel")
        stringAdapter.toJson(writer, value_.detailLabel)
        writer.name("ctaLabel")
        stringAdapter.toJson(writer, value_.ctaLabel)
        writer.name("amountLabel")
        stringAdapter.toJson(writer, value_.amountLabel)
        writer.name("availableLabel")
        stringAdapter.toJson(writer, value_.availableLabel)
        writer.name("availableLabelSpans")
        stringSetAdapter.toJson(writer, value_.availableLabelSpans)
        writer.name("configuration")
        configurationAdapter.toJson(writer, value_.configuration)
        writer.name("isUsedUp")
        booleanAdapter.toJson(writer, value_.isUsedUp)
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value_.isSubscribed)
        writer.name("isDetailShowed")
        booleanAdapter.toJson(writer, value_.isDetailShowed)
        writer.name("detailListSpans")
        stringSetAdapter.toJson(writer, value_.detailListSpans)
        writer.name("validFrom")
        dateTimeAdapter.toJson(writer, value_.validFrom)
        writer.name("validTo")
        dateTimeAdapter.toJson(writer, value_.validTo)
        writer.name("brCTAType")
        ctaTypeAdapter.toJson(writer, value_.brCTAType)
        writer.name("promoCode")
        stringAdapter.toJson(writer, value_.promoCode)
        writer.name("isAccessPromo")
        booleanAdapter.toJson(writer, value_.isAccessPromo)
        writer.name("maxUsages")
        intAdapter.toJson(writer, value_.maxUsages)
        writer.name("isCTAEnabled")
        booleanAdapter.toJson(writer, value_.isCTAEnabled)
        writer.name("isFirst")
        booleanAdapter.toJson(writer, value_.isFirst)
        writer.name("isLast")
        booleanAdapter.toJson(writer, value_.isLast)
        writer.name("tierColor")
        intAdapter.toJson(writer, value_.tierColor)
        writer.endObject()
    }

    /**
     * The capacity 33 equals the length of the resulting text,
     * "GeneratedJsonAdapter(CouponModel)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CouponModel").append(')')
    }
}
