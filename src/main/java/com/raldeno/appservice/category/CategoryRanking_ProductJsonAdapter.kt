/*
 * Converts CategoryRanking.Product to and from a JSON object with the keys id, description, brand,
 * price and images. Each value goes through an adapter fetched from Moshi when this adapter is
 * built. id is the one required field: reading tracks it as nullable and fails if it is null or
 * absent. The other four fields accept null or absence. Writing emits all five keys in option
 * order.
 */
package com.raldeno.appservice.category

import com.raldeno.appservice.brand.Brand
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.ProductPrice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class CategoryRanking_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryRanking.Product>(){
    /**
     * Positions 0 to 4 are the indices matched by the when in fromJson, so reordering one requires
     * reordering the other.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "description", "brand", "price", "images")
    /**
     * id uses a non-null String adapter, while description gets a nullable one for the same Java
     * type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")
    private val nullableBrandAdapter: JsonAdapter<Brand?> =
        moshi.adapter(Brand::class.java, emptySet(), "brand")
    private val nullableProductPriceAdapter: JsonAdapter<ProductPrice?> =
        moshi.adapter(ProductPrice::class.java, emptySet(), "price")
    private val nullableListOfImageAdapter: JsonAdapter<List<Image>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Image::class.java),
            emptySet(),
            "images"
        )
    override fun toString(): String = "GeneratedJsonAdapter(CategoryRanking.Product)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CategoryRanking.Product {
        // id is nullable here only so that its absence can be detected after the loop.
        var id: String? = null
        var description: String? = null
        var brand: Brand? = null
        var price: ProductPrice? = null
        var images: List<Image>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once. For example, {"id": null} throws with the
                // reader's current path instead of reaching the missing-property error below.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> brand = nullableBrandAdapter.fromJson(reader)
                3 -> price = nullableProductPriceAdapter.fromJson(reader)
                4 -> images = nullableListOfImageAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the five options, for example a stray "rank", are skipped
                    // together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without an id key, such as {"description":"x"}, reaches this point with id
        // still null and fails as a missing property. The other fields default to null.
        return CategoryRanking.Product(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            description = description,
            brand = brand,
            price = price,
            images = images
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: CategoryRanking.Product?
    ) {
        // Null input is refused here just as in the ranking adapter. The non-null id is then
        // written through the non-null String adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("brand")
        nullableBrandAdapter.toJson(writer, value.brand)
        writer.name("price")
        nullableProductPriceAdapter.toJson(writer, value.price)
        writer.name("images")
        nullableListOfImageAdapter.toJson(writer, value.images)
        writer.endObject()
    }
}
