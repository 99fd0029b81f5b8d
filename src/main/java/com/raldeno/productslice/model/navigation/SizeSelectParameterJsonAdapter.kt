/*
 * Turns a SizeSelectParameter into a JSON object and back with Moshi, one named key per
 * constructor parameter. fromJson reads the keys in any order into local variables, rejects
 * explicit nulls for non-null properties and keeps a bit mask of which defaulted properties were
 * absent. It then builds the object through Kotlin's default-argument constructor, looked up by
 * reflection once and cached. toJson writes every property in declaration order.
 */
package com.raldeno.productslice.model.navigation

import com.raldeno.appservice.category.Category
import com.raldeno.pandakit.navigations.SizeSelectNotice
import com.raldeno.pandakit.uimodel.BottomButtonsStyle
import com.raldeno.productslice.model.MerchantSizeVariant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizeSelectParameterJsonAdapter(moshi: Moshi) :
    JsonAdapter<SizeSelectParameter>() {

    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson rely
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "brandId",
        "brandName",
        "productName",
        "categories",
        "sizeScaleId",
        "label",
        "curVariant",
        "variants",
        "coverUrl",
        "isShowMeasurement",
        "buttonStyle",
        "noticeBarInfo"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * Both string adapters are built the same way; the non-null rule for productId is enforced by
     * the checks in fromJson, not by the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brandId")

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Category::class.java),
        emptySet(),
        "categories"
    )

    private val nullableMerchantSizeVariantAdapter: JsonAdapter<MerchantSizeVariant?> =
        moshi.adapter(MerchantSizeVariant::class.java, emptySet(), "curVariant")

    private val listOfMerchantSizeVariantAdapter: JsonAdapter<List<MerchantSizeVariant>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MerchantSizeVariant::class.java),
            emptySet(),
            "variants"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isShowMeasurement")

    private val bottomButtonsStyleAdapter: JsonAdapter<BottomButtonsStyle> =
        moshi.adapter(BottomButtonsStyle::class.java, emptySet(), "buttonStyle")

    private val nullableSizeSelectNoticeAdapter: JsonAdapter<SizeSelectNotice?> =
        moshi.adapter(SizeSelectNotice::class.java, emptySet(), "noticeBarInfo")

    /**
     * Cached after the first fromJson; if two threads race, both look up the constructor and the
     * last write wins, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<SizeSelectParameter>? = null

    override fun toString() = "GeneratedJsonAdapter(SizeSelectParameter)"

    override fun fromJson(reader: JsonReader): SizeSelectParameter {
        // Starts with all bits set; bit n set means constructor parameter n takes its declared
        // default, so only bits 10 to 12 are ever cleared below.
        var mask: Int = -1
        reader.beginObject()
        var productId: String? = null
        var brandId: String? = null
        var brandName: String? = null
        var productName: String? = null
        var categories: List<Category>? = null
        var sizeScaleId: String? = null
        var label: String? = null
        var curVariant: MerchantSizeVariant? = null
        var variants: List<MerchantSizeVariant>? = null
        var coverUrl: String? = null
        // This value and the nulls below for buttonStyle and noticeBarInfo reach the object only
        // when their key was read, because otherwise their mask bit stays set.
        var isShowMeasurement: Boolean = false
        var buttonStyle: BottomButtonsStyle? = null
        var noticeBarInfo: SizeSelectNotice? = null

        // Keys may come in any order and repeated keys overwrite earlier values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails at once with unexpectedNull, while a missing key fails
                // later with missingProperty.
                0 -> if (stringAdapter.fromJson(reader).also { productId = it } == null) {
                    throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> brandId = nullableStringAdapter.fromJson(reader)
                2 -> brandName = nullableStringAdapter.fromJson(reader)
                3 -> productName = nullableStringAdapter.fromJson(reader)
                // Categories must be a list; an empty list passes, a null does not.
                4 -> if (listOfCategoryAdapter.fromJson(reader).also { categories = it } == null) {
                    throw Util.unexpectedNull("categories", "categories", reader)
                }
                5 -> sizeScaleId = nullableStringAdapter.fromJson(reader)
                6 -> label = nullableStringAdapter.fromJson(reader)
                // An explicit null or a missing key both leave no pre-selected variant.
                7 -> {
                    curVariant = nullableMerchantSizeVariantAdapter.fromJson(reader)

                }
                8 -> {
                    variants = listOfMerchantSizeVariantAdapter.fromJson(reader)
                    // Same rule as categories: null is rejected here, absence when the object is
                    // built.
                    if (variants == null) {
                        throw Util.unexpectedNull("variants", "variants", reader)
                    }
                }
                9 -> {
                    coverUrl = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    val tempIsMeasurement =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isShowMeasurement",
                            "isShowMeasurement",
                            reader
                        )
                    isShowMeasurement = tempIsMeasurement
                    // The constant is 0xFFFFFBFF and clears bit 10; for example, JSON that holds
                    // only isShowMeasurement of the defaulted keys gives -1 & 0xFFFFFBFF, so the
                    // read value is used while buttonStyle becomes BottomButtonsStyle.DEFAULT and
                    // noticeBarInfo null.
                    mask = mask and 4294966271.toInt()
                }
                11 -> {
                    buttonStyle = bottomButtonsStyleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonStyle", "buttonStyle", reader)
                    // Clears bit 11 so the read buttonStyle replaces the default; a null value
                    // throws instead.
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    noticeBarInfo = nullableSizeSelectNoticeAdapter.fromJson(reader)
                    // Clears bit 12 even when the value read is null, so an explicit null
                    // overrides the default, which is also null.
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructorRef = constructorRef
        // The parameter types must match SizeSelectParameter's constructor in order, followed by
        // the Int mask and the marker; adding, removing or reordering a property needs the same
        // change here and in newInstance.
        val localConstructor: Constructor<SizeSelectParameter> = localConstructorRef
            ?: SizeSelectParameter::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                MerchantSizeVariant::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                BottomButtonsStyle::class.java,
                SizeSelectNotice::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Arguments follow the same order as the looked-up types; the trailing null fills the
        // marker slot.
        return localConstructor.newInstance(
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            brandId,
            brandName,
            productName,
            categories ?: throw Util.missingProperty("categories", "categories", reader),
            sizeScaleId,
            label,
            curVariant,
            variants ?: throw Util.missingProperty("variants", "variants", reader),
            coverUrl,
            isShowMeasurement,
            buttonStyle,
            noticeBarInfo,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SizeSelectParameter?) {
        // Writing a null value is refused; callers that need it must use nullSafe as the message
        // says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All thirteen keys are written on every call, so output read back through fromJson clears
        // bits 10 to 12 and keeps the stored values rather than defaults.
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)

        writer.name("brandId")
        nullableStringAdapter.toJson(writer, value.brandId)

        writer.name("brandName")
        nullableStringAdapter.toJson(writer, value.brandName)

        writer.name("productName")
        nullableStringAdapter.toJson(writer, value.productName)

        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value.categories)

        writer.name("sizeScaleId")
        nullableStringAdapter.toJson(writer, value.sizeScaleId)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)

        writer.name("curVariant")
        nullableMerchantSizeVariantAdapter.toJson(writer, value.curVariant)

        writer.name("variants")
        listOfMerchantSizeVariantAdapter.toJson(writer, value.variants)

        writer.name("coverUrl")
        nullableStringAdapter.toJson(writer, value.coverUrl)

        writer.name("isShowMeasurement")
        booleanAdapter.toJson(writer, value.isShowMeasurement)

        writer.name("buttonStyle")
        bottomButtonsStyleAdapter.toJson(writer, value.buttonStyle)

        writer.name("noticeBarInfo")
        nullableSizeSelectNoticeAdapter.toJson(writer, value.noticeBarInfo)

        writer.endObject()
    }
}
