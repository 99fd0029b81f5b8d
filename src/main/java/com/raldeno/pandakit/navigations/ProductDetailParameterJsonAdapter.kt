/*
 * Converts ProductDetailParameter to and from JSON with Moshi, using one sub-adapter per field
 * type. fromJson reads fields in any order and records which optional ones appeared in a bit mask.
 * It then calls the primary constructor directly, or the reflective defaults constructor so that
 * absent fields get their Kotlin defaults. The inherited parentId is not a constructor argument,
 * so it is read and written separately and assigned after construction.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.pandakit.analytics.AffiliateParameter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ProductDetailParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDetailParameter>() {
    @Volatile
    internal var constructorRef: Constructor<ProductDetailParameter>? = null

    /**
     * selectName returns indices in this order, so the branches in fromJson must stay aligned with
     * it. parentId at index 8 has no constructor parameter.
     */
    internal val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "contextMerchantId",
        "item",
        "isReset",
        "previousParentId",
        "shareId",
        "merchantIds",
        "affiliateParameter",
        "parentId",
    )

    internal val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    /**
     * Shared by every nullable String field, not only contextMerchantId.
     */
    internal val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "contextMerchantId")

    internal val itemAdapter: JsonAdapter<CheckoutRequest.Item?> =
        moshi.adapter(CheckoutRequest.Item::class.java, emptySet(), "item")

    internal val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isReset")

    internal val affiliateParameterAdapter: JsonAdapter<AffiliateParameter?> =
        moshi.adapter(AffiliateParameter::class.java, emptySet(), "affiliateParameter")

    override fun fromJson(reader: JsonReader): ProductDetailParameter {
        var parentId: String? = null
        var hasParentId = false

        var productId: String? = null
        var contextMerchantId: String? = null
        var item: CheckoutRequest.Item? = null
        // Never ends up null, because a JSON null throws at the read below. The !! in the direct
        // constructor branch therefore cannot fail.
        var isReset: Boolean? = false
        var previousParentId: String? = null
        var shareId: String? = null
        var merchantIds: String? = null
        var affiliateParameter: AffiliateParameter? = null
        // All bits set means every default is used. Each optional field that appears clears its
        // own bit, from contextMerchantId at bit 1 to affiliateParameter at bit 7, while bit 0 for
        // the required productId stays set. Example: a body with only productId and isReset leaves
        // -1 with bit 3 cleared, so the defaults constructor fills the other six optional fields.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here at once. A missing key is caught only after the
                    // loop, as a missing property.
                    productId = productIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> {
                    contextMerchantId = stringAdapter.fromJson(reader)
                    mask = (mask and 0xFFFFFFFD.toInt())
                }
                2 -> {
                    item = itemAdapter.fromJson(reader)
                    mask = (mask and 0xFFFFFFFB.toInt())
                }
                3 -> {
                    isReset = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReset",
                        "isReset", reader)
                    mask = (mask and 0xFFFFFFF7.toInt())
                }
                4 -> {
                    previousParentId = stringAdapter.fromJson(reader)
                    mask = (mask and 0xFFFFFFEF.toInt())
                }
                5 -> {
                    shareId = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    merchantIds = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    affiliateParameter = affiliateParameterAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    // Kept aside because parentId is assigned after the object exists. hasParentId
                    // tells an absent key apart from an explicit null.
                    parentId = stringAdapter.fromJson(reader)
                    hasParentId = true
                }
            }
        }

        reader.endObject()

        // This value is -1 with bits 1 to 7 cleared, meaning every optional field was present. No
        // default is needed, so the plain constructor is enough.
        val result = if (mask == 0xFFFFFF01.toInt()) {
            // All parameters present, we can skip constructor lookup
            ProductDetailParameter(
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                contextMerchantId,
                item,
                isReset!!,
                previousParentId,
                shareId,
                merchantIds,
                affiliateParameter
            )
        } else {
            // Otherwise refer to the constructor with default mask and handle null defaults
            val constructor: Constructor<ProductDetailParameter> = constructorRef
                ?: ProductDetailParameter::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    CheckoutRequest.Item::class.java,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    AffiliateParameter::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing mask tells the synthetic constructor which arguments to replace with
            // their defaults, and the null fills its marker parameter.
            constructor.newInstance(
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                contextMerchantId,
                item,
                isReset,
                previousParentId,
                shareId,
                merchantIds,
                affiliateParameter,
                mask,
                null
            )
        }

        // Only an explicit key overwrites parentId, so an absent key keeps the value the object
        // was constructed with.
        if(hasParentId){
            result.parentId = parentId
        }

        // Both branches run the class's own initialisers, so navigationSource takes whatever
        // BaseFragment.nextPageSource holds at parse time and isFromMoreStyle stays false. Neither
        // of them is part of the JSON.
        return result
    }

    /**
     * Writes every field in a fixed order, ending with parentId from the base class so that
     * fromJson can restore it through its separate branch. A null instance throws, so callers that
     * need null support wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, instance: ProductDetailParameter?) {
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productId")
        productIdAdapter.toJson(writer, instance.productId)
        writer.name("contextMerchantId")
        stringAdapter.toJson(writer, instance.contextMerchantId)
        writer.name("item")
        itemAdapter.toJson(writer, instance.item)
        writer.name("isReset")
        booleanAdapter.toJson(writer, instance.isReset)
        writer.name("previousParentId")
        stringAdapter.toJson(writer, instance.previousParentId)
        writer.name("shareId")
        stringAdapter.toJson(writer, instance.shareId)
        writer.name("merchantIds")
        stringAdapter.toJson(writer, instance.merchantIds)
        writer.name("affiliateParameter")
        affiliateParameterAdapter.toJson(writer, instance.affiliateParameter)
        writer.name("parentId")
        stringAdapter.toJson(writer, instance.parentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 44) {
        append("GeneratedJsonAdapter(").append("ProductDetailParameter").append(')')
    }
}
