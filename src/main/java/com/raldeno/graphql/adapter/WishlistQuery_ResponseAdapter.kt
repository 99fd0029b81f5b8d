/*
 * Converts the JSON response of the wishlist query into WishlistQuery model objects and back, with
 * one adapter object per selection set. Data is the root, reading wishList, then items, whose
 * nodes carry a product, a merchant and variant attributes. The product's OnProduct branch nests
 * brand, images, labels, categories, a preferred merchant and variants with their prices and
 * promotions. Each fromJson collects keys into local nullables in whatever order they arrive, then
 * builds the model, failing on a required key that never appeared. Each toJson writes keys in
 * RESPONSE_NAMES order into an object its caller has already opened, and Product alone rewinds a
 * buffered reader to pick a fragment by __typename.
 */
package com.raldeno.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.type.ErrorCode
import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductPriceType
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType
import com.raldeno.graphql.type.adapter.ErrorCode_ResponseAdapter
import com.raldeno.graphql.type.adapter.ProductGender_ResponseAdapter
import com.raldeno.graphql.type.adapter.ProductPriceType_ResponseAdapter
import com.raldeno.graphql.type.adapter.ProductVariantAttributeType_ResponseAdapter
import com.raldeno.graphql.type.adapter.WishListItemVariantAttributeType_ResponseAdapter

/**
 * Each nested object holds no state beyond its constant RESPONSE_NAMES list, so one instance
 * serves every parse and write. The adapters refer to each other by name, so declaration order
 * inside this object does not matter.
 */
object WishlistQuery_ResponseAdapter {
  /**
   * Reads and writes a brand with two required strings; it is reached only through Brand.obj()
   * inside OnProduct.
   */
  object Brand : Adapter<WishlistQuery.Brand> {
    /**
     * Positions in this list are the indexes selectName returns, so the when branches below must
     * keep the same order: "id" gives 0 and "name" gives 1. Every adapter in this file follows the
     * same pairing.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    /**
     * Builds a Brand from the keys of the current object; opening and closing the object is left
     * to the obj() wrapper around this adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Brand {
      var id: String? = null
      var name: String? = null
      // Loops until selectName gives an index outside the list; keys may arrive in any order, and
      // a key that appears twice keeps its last value because each branch simply reassigns.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! turns a key that never appeared into a NullPointerException, so a response lacking
      // "id" or "name" fails here instead of building a brand with missing values.
      return WishlistQuery.Brand(
        id = id!!,
        name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Brand
    ) {
      // Writes only the name/value pairs; the braces around them come from the obj() wrapper the
      // caller uses, so calling this directly on a fresh writer would leave the pairs outside any
      // object.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Same shape as Brand, used for each entry of a product's categories list, where the entries
   * themselves may be null.
   */
  object Category : Adapter<WishlistQuery.Category> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Category {
      var id: String? = null
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.Category(
        id = id!!,
        name = name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Merchant of a wishlist node; both keys are required, and Node wraps this adapter without
   * nullable(), so the merchant object itself must be present as well.
   */
  object Merchant : Adapter<WishlistQuery.Merchant> {
    val RESPONSE_NAMES: List<String> = listOf("id", "isFixed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Merchant {
      var id: String? = null
      var isFixed: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // BooleanAdapter is the non-null variant, unlike the NullableBooleanAdapter fields in
          // OnProduct, and the !! below also rejects a missing "isFixed".
          1 -> isFixed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.Merchant(
        id = id!!,
        isFixed = isFixed!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Merchant
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isFixed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFixed)
    }
  }

  /**
   * An image of a product; url is a custom scalar read through AnyAdapter, so it holds whatever
   * plain value the JSON carried, such as a string or a map, not a typed URL.
   */
  object Image : Adapter<WishlistQuery.Image> {
    val RESPONSE_NAMES: List<String> = listOf("order", "size", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Image {
      var order: Int? = null
      var size: String? = null
      // Declared Any? because AnyAdapter yields an untyped value; the !! in the constructor call
      // still requires the "url" key to be present.
      var url: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> order = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> size = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three keys are forced with !!, so an image object missing order, size or url fails
      // here.
      return WishlistQuery.Image(
        order = order!!,
        size = size!!,
        url = url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Image
    ) {
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
      writer.name("size")
      StringAdapter.toJson(writer, customScalarAdapters, value.size)
      writer.name("url")
      // AnyAdapter writes the untyped value back as it was read, so a url parsed from a string is
      // written as the same string.
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Wraps the product's image list: the list itself is required, but individual images may be
   * null.
   */
  object ImageGroup : Adapter<WishlistQuery.ImageGroup> {
    val RESPONSE_NAMES: List<String> = listOf("images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.ImageGroup {
      var images: List<WishlistQuery.Image?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain reads from the inside out: obj() parses one image object, nullable() lets an
          // element be JSON null, and list() reads the array, so [null, {...}] gives a two-element
          // list whose first entry is null.
          0 -> images = Image.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.ImageGroup(
        images = images!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.ImageGroup
    ) {
      writer.name("images")
      // Uses the same chain as fromJson, so a null element is written back as a JSON null entry in
      // the array.
      Image.obj().nullable().list().toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Attribute pair of a wishlist node; its type uses WishListItemVariantAttributeType, whereas
   * Attribute and ByAttribute use ProductVariantAttributeType.
   */
  object VariantAttribute : Adapter<WishlistQuery.VariantAttribute> {
    val RESPONSE_NAMES: List<String> = listOf("type", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.VariantAttribute {
      var type: WishListItemVariantAttributeType? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> type = WishListItemVariantAttributeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.VariantAttribute(
        type = type!!,
        value = value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.VariantAttribute
    ) {
      writer.name("type")
      WishListItemVariantAttributeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("value")
      // Here value is the parameter holding the whole VariantAttribute, so value.value is its
      // string field.
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * A required merchantId plus an optional list of merchant choices per attribute.
   */
  object PreferredMerchant : Adapter<WishlistQuery.PreferredMerchant> {
    val RESPONSE_NAMES: List<String> = listOf("byAttribute", "merchantId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.PreferredMerchant {
      var byAttribute: List<WishlistQuery.ByAttribute?>? = null
      var merchantId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The trailing nullable() lets byAttribute be a JSON null, and an absent key also leaves
          // it null, which is why the constructor below passes it without !!.
          0 -> byAttribute = ByAttribute.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> merchantId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.PreferredMerchant(
        byAttribute = byAttribute,
        merchantId = merchantId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.PreferredMerchant
    ) {
      writer.name("byAttribute")
      // A null byAttribute is written as an explicit JSON null rather than omitted, since the key
      // name is always written first.
      ByAttribute.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.byAttribute)
      writer.name("merchantId")
      StringAdapter.toJson(writer, customScalarAdapters, value.merchantId)
    }
  }

  /**
   * Each entry names a merchantId for one attribute type and value; all three keys are required.
   */
  object ByAttribute : Adapter<WishlistQuery.ByAttribute> {
    val RESPONSE_NAMES: List<String> = listOf("merchantId", "type", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.ByAttribute {
      var merchantId: String? = null
      var type: ProductVariantAttributeType? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> merchantId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = ProductVariantAttributeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.ByAttribute(
        merchantId = merchantId!!,
        type = type!!,
        value = value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.ByAttribute
    ) {
      // Writes the keys in RESPONSE_NAMES order; the order has no effect on parsing, since
      // fromJson accepts any order.
      writer.name("merchantId")
      StringAdapter.toJson(writer, customScalarAdapters, value.merchantId)
      writer.name("type")
      ProductVariantAttributeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Pricing block of a variant: four required amounts, then optional tags, credit reward,
   * promotions, typed price entries and score.
   */
  object Price : Adapter<WishlistQuery.Price> {
    /**
     * Nine names, so selectName gives 0 to 8 and the when below needs a branch for each; a new
     * field needs a name appended here, a branch, a local and a constructor argument.
     */
    val RESPONSE_NAMES: List<String> = listOf("discountRate", "priceInclTaxes",
        "priceWithoutPromotion", "discountExclTaxes", "tags", "creditReward", "promotions", "prices",
        "score")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Price {
      var discountRate: Double? = null
      var priceInclTaxes: Double? = null
      var priceWithoutPromotion: Double? = null
      var discountExclTaxes: Double? = null
      var tags: List<String>? = null
      var creditReward: Double? = null
      var promotions: List<WishlistQuery.Promotion?>? = null
      var prices: List<WishlistQuery.Price1>? = null
      var score: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> discountRate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> priceInclTaxes = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> priceWithoutPromotion = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> discountExclTaxes = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // tags is a nullable list, so a JSON null for the whole array gives null tags, while an
          // array gives a list of strings.
          4 -> tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // creditReward and score go through NullableDoubleAdapter, so each accepts JSON null as
          // well as a missing key.
          5 -> creditReward = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> promotions = Promotion.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // prices reads an array of Price1 objects without a nullable() on the elements, while
          // the array as a whole may be null.
          7 -> prices = Price1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> score = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only the first four amounts are forced with !!; a Price lacking discountRate fails here,
      // while the other five values may stay null.
      return WishlistQuery.Price(
        discountRate = discountRate!!,
        priceInclTaxes = priceInclTaxes!!,
        priceWithoutPromotion = priceWithoutPromotion!!,
        discountExclTaxes = discountExclTaxes!!,
        tags = tags,
        creditReward = creditReward,
        promotions = promotions,
        prices = prices,
        score = score
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Price
    ) {
      // All nine keys are written unconditionally, so optional values that are null come out as
      // explicit nulls, not as missing keys.
      writer.name("discountRate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.discountRate)
      writer.name("priceInclTaxes")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.priceInclTaxes)
      writer.name("priceWithoutPromotion")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.priceWithoutPromotion)
      writer.name("discountExclTaxes")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.discountExclTaxes)
      writer.name("tags")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)
      writer.name("creditReward")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.creditReward)
      writer.name("promotions")
      Promotion.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.promotions)
      writer.name("prices")
      Price1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.prices)
      writer.name("score")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  /**
   * Promotion attached to a price; id is a custom scalar kept as an untyped value and is the only
   * required key.
   */
  object Promotion : Adapter<WishlistQuery.Promotion> {
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "price",
        "promotionPercentage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Promotion {
      var id: Any? = null
      var displayName: String? = null
      var price: Double? = null
      var promotionPercentage: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> promotionPercentage = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // displayName, price and promotionPercentage pass through without !!, so a promotion with
      // only an id still parses.
      return WishlistQuery.Promotion(
        id = id!!,
        displayName = displayName,
        price = price,
        promotionPercentage = promotionPercentage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Promotion
    ) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.displayName)
      writer.name("price")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)
      writer.name("promotionPercentage")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters,
          value.promotionPercentage)
    }
  }

  /**
   * One typed price entry in Price.prices; price, priceWithoutDiscount and promotionPercentage are
   * required, while the other four may be null.
   */
  object Price1 : Adapter<WishlistQuery.Price1> {
    val RESPONSE_NAMES: List<String> = listOf("price", "priceWithoutDiscount",
        "priceWithoutPromotion", "promotionType", "discountPercentage", "promotionPercentage",
        "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Price1 {
      var price: Double? = null
      var priceWithoutDiscount: Double? = null
      var priceWithoutPromotion: Double? = null
      var promotionType: String? = null
      var discountPercentage: Double? = null
      var promotionPercentage: Double? = null
      var type: ProductPriceType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> price = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> priceWithoutDiscount = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> priceWithoutPromotion = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> promotionType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> discountPercentage = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // Unlike discountPercentage above, promotionPercentage goes through DoubleAdapter and is
          // forced with !! below, so it must be present in every entry.
          5 -> promotionPercentage = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter is wrapped in nullable(), so a JSON null type gives null without
          // reaching ProductPriceType_ResponseAdapter.
          6 -> type = ProductPriceType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.Price1(
        price = price!!,
        priceWithoutDiscount = priceWithoutDiscount!!,
        priceWithoutPromotion = priceWithoutPromotion,
        promotionType = promotionType,
        discountPercentage = discountPercentage,
        promotionPercentage = promotionPercentage!!,
        type = type
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Price1
    ) {
      // Writes the seven keys in RESPONSE_NAMES order, each nullable one through the same nullable
      // adapter it was read with.
      writer.name("price")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.price)
      writer.name("priceWithoutDiscount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.priceWithoutDiscount)
      writer.name("priceWithoutPromotion")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters,
          value.priceWithoutPromotion)
      writer.name("promotionType")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.promotionType)
      writer.name("discountPercentage")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters,
          value.discountPercentage)
      writer.name("promotionPercentage")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.promotionPercentage)
      writer.name("type")
      ProductPriceType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.type)
    }
  }

  /**
   * A page of wishlist entries: totalCount is required, while nodes may be null or contain null
   * entries.
   */
  object Items : Adapter<WishlistQuery.Items> {
    val RESPONSE_NAMES: List<String> = listOf("totalCount", "nodes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Items {
      var totalCount: Int? = null
      var nodes: List<WishlistQuery.Node?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Nothing here checks totalCount against the size of nodes; a response with totalCount
          // 12 and five nodes is kept as it came.
          0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> nodes = Node.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // totalCount is forced with !!, but nodes is passed as read, so an absent "nodes" key gives
      // null rather than an empty list.
      return WishlistQuery.Items(
        totalCount = totalCount!!,
        nodes = nodes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Items
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("nodes")
      Node.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
  }

  /**
   * A variant of a product with its attributes, merchant, price and quantity; only promotions may
   * be left null.
   */
  object Variant : Adapter<WishlistQuery.Variant> {
    val RESPONSE_NAMES: List<String> = listOf("attributes", "id", "merchantId", "price",
        "quantity", "promotions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Variant {
      var attributes: List<WishlistQuery.Attribute?>? = null
      var id: String? = null
      var merchantId: String? = null
      var price: WishlistQuery.Price? = null
      var quantity: Int? = null
      var promotions: List<WishlistQuery.Promotion1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // attributes has no outer nullable(), so the array must be present, though its elements
          // may be null.
          0 -> attributes = Attribute.obj().nullable().list().fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> merchantId = StringAdapter.fromJson(reader, customScalarAdapters)
          // price uses the Price adapter through obj() without nullable(), and the constructor
          // forces it non-null as well.
          3 -> price = Price.obj().fromJson(reader, customScalarAdapters)
          4 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> promotions = Promotion1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Five of the six fields are forced with !!, so a variant missing any key but "promotions"
      // fails here.
      return WishlistQuery.Variant(
        attributes = attributes!!,
        id = id!!,
        merchantId = merchantId!!,
        price = price!!,
        quantity = quantity!!,
        promotions = promotions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Variant
    ) {
      writer.name("attributes")
      // Writes attributes with the same chain used to read them, so null elements stay null in the
      // output array.
      Attribute.obj().nullable().list().toJson(writer, customScalarAdapters, value.attributes)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("merchantId")
      StringAdapter.toJson(writer, customScalarAdapters, value.merchantId)
      writer.name("price")
      Price.obj().toJson(writer, customScalarAdapters, value.price)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("promotions")
      Promotion1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.promotions)
    }
  }

  /**
   * Promotion shape used by Variant with only id and displayName, kept apart from Promotion, whose
   * selection also carries price and promotionPercentage.
   */
  object Promotion1 : Adapter<WishlistQuery.Promotion1> {
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Promotion1 {
      var id: Any? = null
      var displayName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is required; a missing displayName leaves it null.
      return WishlistQuery.Promotion1(
        id = id!!,
        displayName = displayName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Promotion1
    ) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.displayName)
    }
  }

  /**
   * Top-level wishlist object; id is required and items may be null.
   */
  object WishList : Adapter<WishlistQuery.WishList> {
    val RESPONSE_NAMES: List<String> = listOf("id", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.WishList {
      var id: String? = null
      var items: WishlistQuery.Items? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // items is read as an object or JSON null; a null leaves WishList.items null rather than
          // failing.
          1 -> items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.WishList(
        id = id!!,
        items = items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.WishList
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("items")
      Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }

  /**
   * Type/value pair in Variant.attributes; same keys as VariantAttribute but typed with
   * ProductVariantAttributeType.
   */
  object Attribute : Adapter<WishlistQuery.Attribute> {
    val RESPONSE_NAMES: List<String> = listOf("type", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Attribute {
      var type: ProductVariantAttributeType? = null
      var value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> type = ProductVariantAttributeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.Attribute(
        type = type!!,
        value = value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Attribute
    ) {
      writer.name("type")
      ProductVariantAttributeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Product label with an integer id and priority, both required, and an optional name.
   */
  object Label : Adapter<WishlistQuery.Label> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "priority")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Label {
      var id: Int? = null
      var name: String? = null
      var priority: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> priority = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is read with NullableStringAdapter and passed without !!, so a label with a null or
      // missing name still parses.
      return WishlistQuery.Label(
        id = id!!,
        name = name,
        priority = priority!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Label
    ) {
      writer.name("id")
      IntAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("priority")
      IntAdapter.toJson(writer, customScalarAdapters, value.priority)
    }
  }

  /**
   * Parses a product whose shape depends on __typename: it reads only __typename first, then
   * checks four type conditions and parses the matching fragment's fields from the same object.
   */
  object Product : Adapter<WishlistQuery.Product> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Product {
      var __typename: String? = null
      // Only __typename is selected in this pass; every other key is skipped, which is why the
      // reader has to be rewound before a fragment adapter can see them.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename the object cannot be routed to any fragment, so it fails with an
      // IllegalStateException carrying this message.
      check(__typename != null) {
        "__typename was not found"
      }

      // Each matching fragment is read again from the start of the object
      var onProduct:
          WishlistQuery.OnProduct? = null
      // possibleTypes("Product") matches when __typename is Product; the four type names differ,
      // so for any one typename at most one fragment is set, and an unknown typename leaves all
      // four null.
      if (possibleTypes("Product").evaluate(customScalarAdapters.adapterContext.variables(),
            __typename, customScalarAdapters.adapterContext, null)) {
        // rewind() works only because Node reads this object with Product.obj(true), which buffers
        // it in memory; a streaming reader could not go back to the first key.
        reader.rewind()
        onProduct = OnProduct.fromJson(reader, customScalarAdapters)
      }

      var onProductNotFound:
          WishlistQuery.OnProductNotFound? = null
      if (possibleTypes("ProductNotFound").evaluate(customScalarAdapters.adapterContext.variables(),
            __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductNotFound = OnProductNotFound.fromJson(reader, customScalarAdapters)
      }

      var onProductFetchFailed:
          WishlistQuery.OnProductFetchFailed? = null
      if (possibleTypes("ProductFetchFailed").evaluate(customScalarAdapters.adapterContext.variables(),
            __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductFetchFailed = OnProductFetchFailed.fromJson(reader, customScalarAdapters)
      }

      var onProductVisibilityRestriction:
          WishlistQuery.OnProductVisibilityRestriction? = null
      if (possibleTypes("ProductVisibilityRestriction").evaluate(
            customScalarAdapters.adapterContext.variables(), __typename,
            customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductVisibilityRestriction = OnProductVisibilityRestriction.fromJson(reader,
            customScalarAdapters)
      }

      // __typename is known to be non-null after check, so it is passed without !!.
      return WishlistQuery.Product(
          __typename = __typename,
          onProduct = onProduct,
          onProductNotFound = onProductNotFound,
          onProductFetchFailed = onProductFetchFailed,
          onProductVisibilityRestriction = onProductVisibilityRestriction
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Product
    ) {
      // Writes __typename, then each non-null fragment's keys straight into the same object
      // without a nested name, giving a flat object like the one that was parsed.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so a product with an unknown typename is written as an
      // object holding only __typename.
      if (value.onProduct != null) {
        OnProduct.toJson(writer, customScalarAdapters, value.onProduct)
      }
      if (value.onProductNotFound != null) {
        OnProductNotFound.toJson(writer, customScalarAdapters, value.onProductNotFound)
      }
      if (value.onProductFetchFailed != null) {
        OnProductFetchFailed.toJson(writer, customScalarAdapters, value.onProductFetchFailed)
      }
      if (value.onProductVisibilityRestriction != null) {
        OnProductVisibilityRestriction.toJson(writer, customScalarAdapters,
            value.onProductVisibilityRestriction)
      }
    }
  }

  /**
   * One wishlist entry: ties a product, merchant and variant attributes to the entry's own id,
   * quantity and creation date.
   */
  object Node : Adapter<WishlistQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("id", "product", "dateCreated", "quantity",
        "merchant", "variantAttributes", "variantId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Node {
      var id: String? = null
      var product: WishlistQuery.Product? = null
      var dateCreated: Any? = null
      var quantity: Int? = null
      var merchant: WishlistQuery.Merchant? = null
      var variantAttributes: List<WishlistQuery.VariantAttribute?>? = null
      var variantId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The true argument asks obj() to buffer the product, which Product.fromJson needs in
          // order to rewind; a JSON null product skips the Product adapter and leaves Node.product
          // null.
          1 -> product = Product.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // dateCreated is an untyped custom scalar passed through as read; it is required, so a
          // missing key fails at the !! below.
          2 -> dateCreated = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> merchant = Merchant.obj().fromJson(reader, customScalarAdapters)
          5 -> variantAttributes = VariantAttribute.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          6 -> variantId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Four keys are mandatory here, id, dateCreated, quantity and merchant, while product,
      // variantAttributes and variantId may be null.
      return WishlistQuery.Node(
        id = id!!,
        product = product,
        dateCreated = dateCreated!!,
        quantity = quantity!!,
        merchant = merchant!!,
        variantAttributes = variantAttributes,
        variantId = variantId
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Node
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("product")
      // Writing goes through the same Product.obj(true) wrapper as reading, so the flat product
      // object comes back out inside the "product" key.
      Product.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
      writer.name("dateCreated")
      AnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("merchant")
      Merchant.obj().toJson(writer, customScalarAdapters, value.merchant)
      writer.name("variantAttributes")
      VariantAttribute.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.variantAttributes)
      writer.name("variantId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.variantId)
    }
  }

  /**
   * Root adapter for the query result: it reads the single wishList field, which may be null, and
   * from there every other adapter in this object is reached.
   */
  object Data : Adapter<WishlistQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("wishList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.Data {
      var wishList: WishlistQuery.WishList? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> wishList = WishList.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // wishList is passed without !!, so a null or absent "wishList" gives Data with a null
      // wishList and nothing below it is parsed.
      return WishlistQuery.Data(
        wishList = wishList
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.Data
    ) {
      writer.name("wishList")
      WishList.obj().nullable().toJson(writer, customScalarAdapters, value.wishList)
    }
  }

  /**
   * Fields of the ProductNotFound branch; all three are required, and code goes through the
   * ErrorCode enum adapter.
   */
  object OnProductNotFound : Adapter<WishlistQuery.OnProductNotFound> {
    val RESPONSE_NAMES: List<String> = listOf("id", "code", "developerMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.OnProductNotFound {
      var id: String? = null
      var code: ErrorCode? = null
      var developerMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = ErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> developerMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any missing key among id, code and developerMessage fails at its !!, even though the
      // branch itself reports an error state.
      return WishlistQuery.OnProductNotFound(
        id = id!!,
        code = code!!,
        developerMessage = developerMessage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.OnProductNotFound
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("code")
      ErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("developerMessage")
      StringAdapter.toJson(writer, customScalarAdapters, value.developerMessage)
    }
  }

  /**
   * Same keys and rules as OnProductNotFound, parsed when __typename is ProductFetchFailed.
   */
  object OnProductFetchFailed : Adapter<WishlistQuery.OnProductFetchFailed> {
    val RESPONSE_NAMES: List<String> = listOf("id", "code", "developerMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.OnProductFetchFailed {
      var id: String? = null
      var code: ErrorCode? = null
      var developerMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = ErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> developerMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WishlistQuery.OnProductFetchFailed(
        id = id!!,
        code = code!!,
        developerMessage = developerMessage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.OnProductFetchFailed
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("code")
      ErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("developerMessage")
      StringAdapter.toJson(writer, customScalarAdapters, value.developerMessage)
    }
  }

  /**
   * Like the other error branches, with an extra required integer specificCode between code and
   * developerMessage.
   */
  object OnProductVisibilityRestriction : Adapter<WishlistQuery.OnProductVisibilityRestriction> {
    val RESPONSE_NAMES: List<String> = listOf("id", "code", "specificCode",
        "developerMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.OnProductVisibilityRestriction {
      var id: String? = null
      var code: ErrorCode? = null
      var specificCode: Int? = null
      var developerMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> code = ErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> specificCode = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> developerMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are forced with !!, so a restriction without specificCode fails here.
      return WishlistQuery.OnProductVisibilityRestriction(
        id = id!!,
        code = code!!,
        specificCode = specificCode!!,
        developerMessage = developerMessage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.OnProductVisibilityRestriction
    ) {
      // Called from Product.toJson with no key name before it, so these keys land directly in the
      // product object next to __typename.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("code")
      ErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("specificCode")
      IntAdapter.toJson(writer, customScalarAdapters, value.specificCode)
      writer.name("developerMessage")
      StringAdapter.toJson(writer, customScalarAdapters, value.developerMessage)
    }
  }

  /**
   * Fields of the Product branch: thirteen keys, of which id, shortDescription, brand and gender
   * are required.
   */
  object OnProduct : Adapter<WishlistQuery.OnProduct> {
    val RESPONSE_NAMES: List<String> = listOf("id", "description", "shortDescription",
        "brand", "imageGroup", "gender", "labels", "isCustomizable", "categories",
        "preferredMerchant", "variants", "isOnline", "isExclusive")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        WishlistQuery.OnProduct {
      var id: String? = null
      var description: String? = null
      var shortDescription: String? = null
      var brand: WishlistQuery.Brand? = null
      var imageGroup: WishlistQuery.ImageGroup? = null
      var gender: ProductGender? = null
      var labels: List<WishlistQuery.Label?>? = null
      var isCustomizable: Boolean? = null
      var categories: List<WishlistQuery.Category?>? = null
      var preferredMerchant: WishlistQuery.PreferredMerchant? = null
      var variants: List<WishlistQuery.Variant?>? = null
      var isOnline: Boolean? = null
      var isExclusive: Boolean? = null
      while (true) {
        // This loop runs after Product has rewound the reader, so it also meets __typename; that
        // name is not in RESPONSE_NAMES and is skipped.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // description is nullable, but shortDescription, read next, goes through StringAdapter
          // and is required.
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> shortDescription = StringAdapter.fromJson(reader, customScalarAdapters)
          // brand has no nullable() wrapper, so the brand object must be present, and the !! below
          // also rejects a missing key.
          3 -> brand = Brand.obj().fromJson(reader, customScalarAdapters)
          4 -> imageGroup = ImageGroup.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> gender = ProductGender_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> labels = Label.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          7 -> isCustomizable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> categories = Category.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          9 -> preferredMerchant = PreferredMerchant.obj().nullable().fromJson(reader, customScalarAdapters)
          // Each variant element pulls in the Attribute, Price and Promotion1 adapters, and Price
          // in turn uses Promotion and Price1.
          10 -> variants = Variant.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          11 -> isOnline = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> isExclusive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The nine optional fields pass through as read, so a product with only its four required
      // keys still parses, with the rest null.
      return WishlistQuery.OnProduct(
        id = id!!,
        description = description,
        shortDescription = shortDescription!!,
        brand = brand!!,
        imageGroup = imageGroup,
        gender = gender!!,
        labels = labels,
        isCustomizable = isCustomizable,
        categories = categories,
        preferredMerchant = preferredMerchant,
        variants = variants,
        isOnline = isOnline,
        isExclusive = isExclusive
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WishlistQuery.OnProduct
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.description)
      writer.name("shortDescription")
      StringAdapter.toJson(writer, customScalarAdapters, value.shortDescription)
      writer.name("brand")
      // brand is written with obj() and no nullable(), matching how it was read, so the value must
      // hold a brand.
      Brand.obj().toJson(writer, customScalarAdapters, value.brand)
      writer.name("imageGroup")
      ImageGroup.obj().nullable().toJson(writer, customScalarAdapters, value.imageGroup)
      writer.name("gender")
      ProductGender_ResponseAdapter.toJson(writer, customScalarAdapters, value.gender)
      writer.name("labels")
      Label.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.labels)
      writer.name("isCustomizable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.isCustomizable)
      writer.name("categories")
      Category.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.categories)
      writer.name("preferredMerchant")
      PreferredMerchant.obj().nullable().toJson(writer, customScalarAdapters,
          value.preferredMerchant)
      writer.name("variants")
      Variant.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.variants)
      writer.name("isOnline")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.isOnline)
      writer.name("isExclusive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.isExclusive)
    }
  }
}
