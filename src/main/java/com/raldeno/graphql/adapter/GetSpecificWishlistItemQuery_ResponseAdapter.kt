/*
 * Converts the JSON response of GetSpecificWishlistItemQuery into its nested Kotlin model classes
 * and writes those models back to JSON, with one Adapter singleton per selection set. Data is the
 * outermost adapter. Its fromJson hands the wishListItem object to WishListItem, which passes
 * nested objects on to Product, Merchant and VariantAttribute, and so on down to leaves such as
 * Image, Label or Promotion1. Each fromJson walks the fields of the current object through
 * RESPONSE_NAMES, holds every value in a nullable local, and builds the model once the object
 * ends, asserting required fields with !!. Product is the only polymorphic node: it reads
 * __typename from a buffered object, then rewinds the reader once for each matching type-condition
 * adapter. The adapters keep no mutable state; the only input shared across calls is the
 * CustomScalarAdapters passed down every call.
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
import com.raldeno.graphql.GetSpecificWishlistItemQuery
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
 * Holds only stateless objects whose sole field is a fixed name list, so the same adapter instance
 * can serve any number of parses or writes, one after another or at once.
 */
object GetSpecificWishlistItemQuery_ResponseAdapter {
  /**
   * Reads and writes the query's data object, whose only selected field is wishListItem.
   */
  object Data : Adapter<GetSpecificWishlistItemQuery.Data> {
    /**
     * The position of each name in RESPONSE_NAMES is the number matched by the when branches in
     * fromJson, so the list and the branches must be changed together. The same rule holds for
     * every adapter in this file.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "wishListItem"
    )

    /**
     * Like every fromJson here, this one does not open or close the JSON object itself. The caller
     * does that, and nested objects are opened through obj().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Data {
      var _wishListItem: GetSpecificWishlistItemQuery.WishListItem? = null
      // selectName yields the index of the next field whose name is in RESPONSE_NAMES. Any result
      // without a branch ends the loop, which is how the end of the object is reached.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter with the object's begin and end, and nullable() turns a
          // JSON null into a null wishListItem instead of a read failure.
          0 -> _wishListItem = GetSpecificWishlistItemQuery_ResponseAdapter.WishListItem.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // wishListItem has no !!, so an absent field and an explicit null both give
      // Data(wishListItem = null).
      return GetSpecificWishlistItemQuery.Data(
        wishListItem = _wishListItem
      )
    }

    /**
     * Mirrors fromJson field for field. The enclosing object is opened and closed by the caller,
     * as on the read side.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Data
    ) {
      writer.name("wishListItem")
      GetSpecificWishlistItemQuery_ResponseAdapter.WishListItem.obj().nullable().toJson(writer, customScalarAdapters, value.wishListItem)
    }
  }

  /**
   * Maps a wishlist entry. id, dateCreated, quantity and merchant are required, while product,
   * variantAttributes and variantId may be null.
   */
  object WishListItem : Adapter<GetSpecificWishlistItemQuery.WishListItem> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "product",
      "dateCreated",
      "quantity",
      "merchant",
      "variantAttributes",
      "variantId"
    )

    /**
     * Each local starts as null and is set only when its name is met. The branch is chosen by
     * name, so fields may arrive in any order in the JSON.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.WishListItem {
      var _id: String? = null
      var _product: GetSpecificWishlistItemQuery.Product? = null
      var _dateCreated: Any? = null
      var _quantity: Int? = null
      var _merchant: GetSpecificWishlistItemQuery.Merchant? = null
      var _variantAttributes: List<GetSpecificWishlistItemQuery.VariantAttribute>? = null
      var _variantId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter, not NullableStringAdapter, is used here, so id must be a JSON string
          // and not null.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) asks for a buffered object. Product.fromJson rewinds the reader to read the
          // same fields again for each matching type condition, which needs the whole product
          // object held first.
          1 -> _product = GetSpecificWishlistItemQuery_ResponseAdapter.Product.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // AnyAdapter stores dateCreated as an untyped JSON value, such as a string, number, map
          // or list. No date conversion happens here.
          2 -> _dateCreated = AnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // merchant uses obj() without nullable(), so the response must carry a Merchant object.
          // A JSON null is not accepted here, unlike for product.
          4 -> _merchant = GetSpecificWishlistItemQuery_ResponseAdapter.Merchant.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array of VariantAttribute objects. The outer nullable() lets the
          // whole array be null, but each element must be an object.
          5 -> _variantAttributes = GetSpecificWishlistItemQuery_ResponseAdapter.VariantAttribute.obj().list().nullable().fromJson(reader, customScalarAdapters)
          6 -> _variantId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! turns an absent required field into a NullPointerException here rather than a partly
      // built model. Example: a wishListItem object with no quantity leaves _quantity null and
      // fails on quantity = _quantity!!.
      return GetSpecificWishlistItemQuery.WishListItem(
        id = _id!!,
        product = _product,
        dateCreated = _dateCreated!!,
        quantity = _quantity!!,
        merchant = _merchant!!,
        variantAttributes = _variantAttributes,
        variantId = _variantId
      )
    }

    /**
     * Writes the fields in the fixed RESPONSE_NAMES order, whatever order they were read in.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.WishListItem
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("product")
      // The same obj(true).nullable() chain as on the read side. A null product is written as JSON
      // null, and a non-null one has its __typename and fragment fields written inside one object.
      GetSpecificWishlistItemQuery_ResponseAdapter.Product.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)

      writer.name("dateCreated")
      // AnyAdapter writes back whatever untyped value fromJson stored, so dateCreated keeps its
      // JSON shape through a read and write.
      AnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)

      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("merchant")
      GetSpecificWishlistItemQuery_ResponseAdapter.Merchant.obj().toJson(writer, customScalarAdapters, value.merchant)

      writer.name("variantAttributes")
      GetSpecificWishlistItemQuery_ResponseAdapter.VariantAttribute.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.variantAttributes)

      writer.name("variantId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.variantId)
    }
  }

  /**
   * Maps the polymorphic product field. The model keeps __typename plus one nullable field for
   * each of four type conditions.
   */
  object Product : Adapter<GetSpecificWishlistItemQuery.Product> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    /**
     * The first pass reads only __typename. selectName passes over every other field of the
     * object, and the type-condition adapters read those fields after a rewind.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Product {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws IllegalStateException with this message when the object has no __typename. Without
      // it, none of the type conditions below could be evaluated.
      check(__typename != null) { "__typename was not found" }

      // Each of the four checks names a different single type, so for one object at most one
      // fragment is filled. A __typename matching none of them leaves all four null, and only
      // __typename is kept.
      var onProduct: GetSpecificWishlistItemQuery.OnProduct? = if (possibleTypes("Product").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // re-read the buffered object for the fragment's fields
        reader.rewind()
        // The rewind above is needed before every fragment read. Otherwise a fragment would start
        // where the previous read stopped, at the end of the object, and find no fields.
        OnProduct.fromJson(reader, customScalarAdapters)
      } else null

      // Same pattern for the ProductNotFound type. Its fields are id, code and developerMessage,
      // read by OnProductNotFound.
      var onProductNotFound: GetSpecificWishlistItemQuery.OnProductNotFound? = if (possibleTypes("ProductNotFound").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // re-read the buffered object for the fragment's fields
        reader.rewind()
        OnProductNotFound.fromJson(reader, customScalarAdapters)
      } else null

      // Same pattern for ProductFetchFailed, which reads the same three field names as
      // ProductNotFound into a separate model.
      var onProductFetchFailed: GetSpecificWishlistItemQuery.OnProductFetchFailed? = if (possibleTypes("ProductFetchFailed").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // re-read the buffered object for the fragment's fields
        reader.rewind()
        OnProductFetchFailed.fromJson(reader, customScalarAdapters)
      } else null

      // Same pattern for ProductVisibilityRestriction, whose adapter also reads specificCode.
      var onProductVisibilityRestriction: GetSpecificWishlistItemQuery.OnProductVisibilityRestriction? = if (possibleTypes("ProductVisibilityRestriction").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
        // re-read the buffered object for the fragment's fields
        reader.rewind()
        OnProductVisibilityRestriction.fromJson(reader, customScalarAdapters)
      } else null

      // After the check above this !! never throws. Example: __typename "ProductNotFound" gives
      // onProductNotFound set and the other three fields null.
      return GetSpecificWishlistItemQuery.Product(
        __typename = __typename!!,
        onProduct = onProduct,
        onProductNotFound = onProductNotFound,
        onProductFetchFailed = onProductFetchFailed,
        onProductVisibilityRestriction = onProductVisibilityRestriction
      )
    }

    /**
     * Writes __typename, then the fields of each non-null fragment straight into the same object.
     * The fragment adapters are called without obj(), so the output is one flat object, as in the
     * response.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Product
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Example: a Product with onProduct set and the other three null writes __typename followed
      // by OnProduct's thirteen fields and nothing else.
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
        OnProductVisibilityRestriction.toJson(writer, customScalarAdapters, value.onProductVisibilityRestriction)
      }
    }
  }

  /**
   * Maps the wishlist entry's merchant. Both id and isFixed are required.
   */
  object Merchant : Adapter<GetSpecificWishlistItemQuery.Merchant> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "isFixed"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Merchant {
      var _id: String? = null
      var _isFixed: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // BooleanAdapter is the non-null variant, so isFixed must be a JSON true or false.
          1 -> _isFixed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: a merchant object holding only an id leaves _isFixed null, and the !! on isFixed
      // throws a NullPointerException.
      return GetSpecificWishlistItemQuery.Merchant(
        id = _id!!,
        isFixed = _isFixed!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Merchant
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("isFixed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFixed)
    }
  }

  /**
   * Maps one attribute of the wishlist entry, typed by WishListItemVariantAttributeType. Attribute
   * and ByAttribute below use ProductVariantAttributeType instead.
   */
  object VariantAttribute : Adapter<GetSpecificWishlistItemQuery.VariantAttribute> {
    val RESPONSE_NAMES: List<String> = listOf(
      "type",
      "value"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.VariantAttribute {
      var _type: WishListItemVariantAttributeType? = null
      var _value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Conversion to the enum is left to WishListItemVariantAttributeType_ResponseAdapter,
          // used without nullable(). type and value are both required by the !! below.
          0 -> _type = WishListItemVariantAttributeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.VariantAttribute(
        type = _type!!,
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.VariantAttribute
    ) {
      writer.name("type")
      WishListItemVariantAttributeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Maps one element of Variant.attributes. It has the same two fields as VariantAttribute but is
   * typed with ProductVariantAttributeType.
   */
  object Attribute : Adapter<GetSpecificWishlistItemQuery.Attribute> {
    val RESPONSE_NAMES: List<String> = listOf(
      "type",
      "value"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Attribute {
      var _type: ProductVariantAttributeType? = null
      var _value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = ProductVariantAttributeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.Attribute(
        type = _type!!,
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Attribute
    ) {
      writer.name("type")
      ProductVariantAttributeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Maps the fields read when __typename is Product, from the buffered object after a rewind. id,
   * shortDescription, brand and gender are required, and the other nine fields are optional.
   */
  object OnProduct : Adapter<GetSpecificWishlistItemQuery.OnProduct> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "description",
      "shortDescription",
      "brand",
      "imageGroup",
      "gender",
      "labels",
      "isCustomizable",
      "categories",
      "preferredMerchant",
      "variants",
      "isOnline",
      "isExclusive"
    )

    /**
     * The buffered object also holds __typename, which has no entry here and is passed over by
     * selectName.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.OnProduct {
      var _id: String? = null
      var _description: String? = null
      var _shortDescription: String? = null
      var _brand: GetSpecificWishlistItemQuery.Brand? = null
      var _imageGroup: GetSpecificWishlistItemQuery.ImageGroup? = null
      var _gender: ProductGender? = null
      var _labels: List<GetSpecificWishlistItemQuery.Label>? = null
      var _isCustomizable: Boolean? = null
      var _categories: List<GetSpecificWishlistItemQuery.Category>? = null
      var _preferredMerchant: GetSpecificWishlistItemQuery.PreferredMerchant? = null
      var _variants: List<GetSpecificWishlistItemQuery.Variant>? = null
      var _isOnline: Boolean? = null
      var _isExclusive: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // description is read with the nullable adapter and may be null. shortDescription on the
          // next branch is required.
          1 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _shortDescription = StringAdapter.fromJson(reader, customScalarAdapters)
          // brand uses obj() without nullable(), so a Brand object with both id and name must be
          // present.
          3 -> _brand = GetSpecificWishlistItemQuery_ResponseAdapter.Brand.obj().fromJson(reader, customScalarAdapters)
          // imageGroup may be null. When present, its images array is required by ImageGroup.
          4 -> _imageGroup = GetSpecificWishlistItemQuery_ResponseAdapter.ImageGroup.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _gender = ProductGender_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // labels may be null as a whole, but every element must be a Label object.
          6 -> _labels = GetSpecificWishlistItemQuery_ResponseAdapter.Label.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // isCustomizable, isOnline and isExclusive are nullable Booleans. Both an absent field
          // and a JSON null give null.
          7 -> _isCustomizable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _categories = GetSpecificWishlistItemQuery_ResponseAdapter.Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
          9 -> _preferredMerchant = GetSpecificWishlistItemQuery_ResponseAdapter.PreferredMerchant.obj().nullable().fromJson(reader, customScalarAdapters)
          // variants may be null. Each Variant must carry its required attributes, id, merchantId,
          // price and quantity.
          10 -> _variants = GetSpecificWishlistItemQuery_ResponseAdapter.Variant.obj().list().nullable().fromJson(reader, customScalarAdapters)
          11 -> _isOnline = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> _isExclusive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Four !! checks here. Example: a product object with no gender fails on _gender!! even if
      // every other field is well formed.
      return GetSpecificWishlistItemQuery.OnProduct(
        id = _id!!,
        description = _description,
        shortDescription = _shortDescription!!,
        brand = _brand!!,
        imageGroup = _imageGroup,
        gender = _gender!!,
        labels = _labels,
        isCustomizable = _isCustomizable,
        categories = _categories,
        preferredMerchant = _preferredMerchant,
        variants = _variants,
        isOnline = _isOnline,
        isExclusive = _isExclusive
      )
    }

    /**
     * Writes all thirteen fields into the object that Product.toJson already has open, after
     * __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.OnProduct
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("shortDescription")
      StringAdapter.toJson(writer, customScalarAdapters, value.shortDescription)

      writer.name("brand")
      GetSpecificWishlistItemQuery_ResponseAdapter.Brand.obj().toJson(writer, customScalarAdapters, value.brand)

      writer.name("imageGroup")
      GetSpecificWishlistItemQuery_ResponseAdapter.ImageGroup.obj().nullable().toJson(writer, customScalarAdapters, value.imageGroup)

      writer.name("gender")
      ProductGender_ResponseAdapter.toJson(writer, customScalarAdapters, value.gender)

      writer.name("labels")
      GetSpecificWishlistItemQuery_ResponseAdapter.Label.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.labels)

      writer.name("isCustomizable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isCustomizable)

      writer.name("categories")
      GetSpecificWishlistItemQuery_ResponseAdapter.Category.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.categories)

      writer.name("preferredMerchant")
      GetSpecificWishlistItemQuery_ResponseAdapter.PreferredMerchant.obj().nullable().toJson(writer, customScalarAdapters, value.preferredMerchant)

      writer.name("variants")
      GetSpecificWishlistItemQuery_ResponseAdapter.Variant.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.variants)

      writer.name("isOnline")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isOnline)

      writer.name("isExclusive")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isExclusive)
    }
  }

  /**
   * Maps a product's brand, where id and name are both required strings.
   */
  object Brand : Adapter<GetSpecificWishlistItemQuery.Brand> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Brand {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.Brand(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Brand
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Maps one product variant, with its attributes, merchant, price, stock quantity and
   * variant-level promotions.
   */
  object Variant : Adapter<GetSpecificWishlistItemQuery.Variant> {
    val RESPONSE_NAMES: List<String> = listOf(
      "attributes",
      "id",
      "merchantId",
      "price",
      "quantity",
      "promotions"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Variant {
      var _attributes: List<GetSpecificWishlistItemQuery.Attribute>? = null
      var _id: String? = null
      var _merchantId: String? = null
      var _price: GetSpecificWishlistItemQuery.Price? = null
      var _quantity: Int? = null
      var _promotions: List<GetSpecificWishlistItemQuery.Promotion1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // attributes has no outer nullable(), so the array must be present and not null. An
          // empty array is accepted and gives an empty list.
          0 -> _attributes = GetSpecificWishlistItemQuery_ResponseAdapter.Attribute.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _merchantId = StringAdapter.fromJson(reader, customScalarAdapters)
          // price is a required Price object, read through obj() without nullable().
          3 -> _price = GetSpecificWishlistItemQuery_ResponseAdapter.Price.obj().fromJson(reader, customScalarAdapters)
          4 -> _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          // Promotion1 rather than Promotion: the promotions under a variant carry only id and
          // displayName, while those under Price also carry price and promotionPercentage.
          5 -> _promotions = GetSpecificWishlistItemQuery_ResponseAdapter.Promotion1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Five of the six fields are asserted. Only promotions may stay null when the field is
      // absent or null.
      return GetSpecificWishlistItemQuery.Variant(
        attributes = _attributes!!,
        id = _id!!,
        merchantId = _merchantId!!,
        price = _price!!,
        quantity = _quantity!!,
        promotions = _promotions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Variant
    ) {
      writer.name("attributes")
      GetSpecificWishlistItemQuery_ResponseAdapter.Attribute.obj().nullable().list().toJson(writer, customScalarAdapters, value.attributes)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("merchantId")
      StringAdapter.toJson(writer, customScalarAdapters, value.merchantId)

      writer.name("price")
      GetSpecificWishlistItemQuery_ResponseAdapter.Price.obj().toJson(writer, customScalarAdapters, value.price)

      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)

      writer.name("promotions")
      GetSpecificWishlistItemQuery_ResponseAdapter.Promotion1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.promotions)
    }
  }

  /**
   * Maps a variant's price. discountRate, priceInclTaxes, priceWithoutPromotion and
   * discountExclTaxes are required numbers, and tags, creditReward, promotions, prices and score
   * are optional.
   */
  object Price : Adapter<GetSpecificWishlistItemQuery.Price> {
    val RESPONSE_NAMES: List<String> = listOf(
      "discountRate",
      "priceInclTaxes",
      "priceWithoutPromotion",
      "discountExclTaxes",
      "tags",
      "creditReward",
      "promotions",
      "prices",
      "score"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Price {
      var _discountRate: Double? = null
      var _priceInclTaxes: Double? = null
      var _priceWithoutPromotion: Double? = null
      var _discountExclTaxes: Double? = null
      var _tags: List<String>? = null
      var _creditReward: Double? = null
      var _promotions: List<GetSpecificWishlistItemQuery.Promotion>? = null
      var _prices: List<GetSpecificWishlistItemQuery.Price1>? = null
      var _score: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // DoubleAdapter reads any JSON number, so a whole number such as 10 becomes 10.0. A JSON
          // null is not accepted for these four required fields.
          0 -> _discountRate = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _priceInclTaxes = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _priceWithoutPromotion = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _discountExclTaxes = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // tags is a list of non-null strings, and the whole list may be null.
          4 -> _tags = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _creditReward = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // These promotions use the fuller Promotion shape with price and promotionPercentage.
          6 -> _promotions = GetSpecificWishlistItemQuery_ResponseAdapter.Promotion.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // prices is a nested list of Price1 entries. The list may be null, but each entry must
          // be an object.
          7 -> _prices = GetSpecificWishlistItemQuery_ResponseAdapter.Price1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> _score = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: a price object lacking discountExclTaxes fails on its !!, while lacking score
      // only leaves score null.
      return GetSpecificWishlistItemQuery.Price(
        discountRate = _discountRate!!,
        priceInclTaxes = _priceInclTaxes!!,
        priceWithoutPromotion = _priceWithoutPromotion!!,
        discountExclTaxes = _discountExclTaxes!!,
        tags = _tags,
        creditReward = _creditReward,
        promotions = _promotions,
        prices = _prices,
        score = _score
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Price
    ) {
      writer.name("discountRate")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.discountRate)

      writer.name("priceInclTaxes")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.priceInclTaxes)

      writer.name("priceWithoutPromotion")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.priceWithoutPromotion)

      writer.name("discountExclTaxes")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.discountExclTaxes)

      writer.name("tags")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.tags)

      writer.name("creditReward")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.creditReward)

      writer.name("promotions")
      GetSpecificWishlistItemQuery_ResponseAdapter.Promotion.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.promotions)

      writer.name("prices")
      GetSpecificWishlistItemQuery_ResponseAdapter.Price1.obj().list().nullable().toJson(writer, customScalarAdapters, value.prices)

      writer.name("score")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  /**
   * Maps a promotion attached to a price. Only id is required, and displayName, price and
   * promotionPercentage may be null.
   */
  object Promotion : Adapter<GetSpecificWishlistItemQuery.Promotion> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "displayName",
      "price",
      "promotionPercentage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Promotion {
      var _id: Any? = null
      var _displayName: String? = null
      var _price: Double? = null
      var _promotionPercentage: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is read with AnyAdapter, so it is stored as an untyped JSON value and not forced to
          // a string or number.
          0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _price = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _promotionPercentage = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is asserted, so a promotion object with just an id still builds.
      return GetSpecificWishlistItemQuery.Promotion(
        id = _id!!,
        displayName = _displayName,
        price = _price,
        promotionPercentage = _promotionPercentage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Promotion
    ) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("price")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.price)

      writer.name("promotionPercentage")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.promotionPercentage)
    }
  }

  /**
   * Maps a promotion attached to a variant, with a required untyped id and an optional
   * displayName.
   */
  object Promotion1 : Adapter<GetSpecificWishlistItemQuery.Promotion1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "displayName"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Promotion1 {
      var _id: Any? = null
      var _displayName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = AnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.Promotion1(
        id = _id!!,
        displayName = _displayName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Promotion1
    ) {
      writer.name("id")
      AnyAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Maps one entry of Price.prices. price, priceWithoutDiscount and promotionPercentage are
   * required, and the other four fields may be null.
   */
  object Price1 : Adapter<GetSpecificWishlistItemQuery.Price1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "price",
      "priceWithoutDiscount",
      "priceWithoutPromotion",
      "promotionType",
      "discountPercentage",
      "promotionPercentage",
      "type"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Price1 {
      var _price: Double? = null
      var _priceWithoutDiscount: Double? = null
      var _priceWithoutPromotion: Double? = null
      var _promotionType: String? = null
      var _discountPercentage: Double? = null
      var _promotionPercentage: Double? = null
      var _type: ProductPriceType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _price = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> _priceWithoutDiscount = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _priceWithoutPromotion = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _promotionType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _discountPercentage = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // promotionPercentage is read with DoubleAdapter, unlike discountPercentage, so it must
          // be a number and must be present.
          5 -> _promotionPercentage = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter is wrapped in nullable(), so a JSON null becomes a null type instead
          // of reaching the enum conversion.
          6 -> _type = ProductPriceType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: an entry with price and priceWithoutDiscount but no promotionPercentage fails on
      // the last !!.
      return GetSpecificWishlistItemQuery.Price1(
        price = _price!!,
        priceWithoutDiscount = _priceWithoutDiscount!!,
        priceWithoutPromotion = _priceWithoutPromotion,
        promotionType = _promotionType,
        discountPercentage = _discountPercentage,
        promotionPercentage = _promotionPercentage!!,
        type = _type
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Price1
    ) {
      writer.name("price")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.price)

      writer.name("priceWithoutDiscount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.priceWithoutDiscount)

      writer.name("priceWithoutPromotion")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters,
          value.priceWithoutPromotion)

      writer.name("promotionType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.promotionType)

      writer.name("discountPercentage")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters,
          value.discountPercentage)

      writer.name("promotionPercentage")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.promotionPercentage)

      writer.name("type")
      ProductPriceType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Maps the fields read when __typename is ProductVisibilityRestriction. All four are required,
   * including the integer specificCode that the other two error types do not carry.
   */
  object OnProductVisibilityRestriction : Adapter<GetSpecificWishlistItemQuery.OnProductVisibilityRestriction> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "code",
      "specificCode",
      "developerMessage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.OnProductVisibilityRestriction {
      var _id: String? = null
      var _code: ErrorCode? = null
      var _specificCode: Int? = null
      var _developerMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // code is converted by ErrorCode_ResponseAdapter, the same enum adapter used by
          // OnProductFetchFailed and OnProductNotFound.
          1 -> _code = ErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _specificCode = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _developerMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field is asserted, so an error object lacking developerMessage fails here even when
      // id and code are present.
      return GetSpecificWishlistItemQuery.OnProductVisibilityRestriction(
        id = _id!!,
        code = _code!!,
        specificCode = _specificCode!!,
        developerMessage = _developerMessage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.OnProductVisibilityRestriction
    ) {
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
   * Maps one product category, where id and name are both required strings.
   */
  object Category : Adapter<GetSpecificWishlistItemQuery.Category> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Category {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.Category(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Category
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Maps a product's image group, which holds one required images array.
   */
  object ImageGroup : Adapter<GetSpecificWishlistItemQuery.ImageGroup> {
    val RESPONSE_NAMES: List<String> = listOf(
      "images"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.ImageGroup {
      var _images: List<GetSpecificWishlistItemQuery.Image>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // images uses list() without nullable(), so the array must be present and non-null. An
          // empty array gives an empty list.
          0 -> _images = GetSpecificWishlistItemQuery_ResponseAdapter.Image.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.ImageGroup(
        images = _images!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.ImageGroup
    ) {
      writer.name("images")
      GetSpecificWishlistItemQuery_ResponseAdapter.Image.obj().nullable().list().toJson(writer, customScalarAdapters, value.images)
    }
  }

  /**
   * Maps one image. order is an Int, size a string and url an untyped value, and all three are
   * required.
   */
  object Image : Adapter<GetSpecificWishlistItemQuery.Image> {
    val RESPONSE_NAMES: List<String> = listOf(
      "order",
      "size",
      "url"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Image {
      var _order: Int? = null
      var _size: String? = null
      var _url: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _order = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _size = StringAdapter.fromJson(reader, customScalarAdapters)
          // url is read with AnyAdapter and kept as an untyped JSON value, not parsed into a URL
          // type.
          2 -> _url = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.Image(
        order = _order!!,
        size = _size!!,
        url = _url!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Image
    ) {
      writer.name("order")
      IntAdapter.toJson(writer, customScalarAdapters, value.order)

      writer.name("size")
      StringAdapter.toJson(writer, customScalarAdapters, value.size)

      writer.name("url")
      AnyAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * Maps one product label. Its id is an Int, unlike the string ids elsewhere in this file; name
   * may be null and priority is a required Int.
   */
  object Label : Adapter<GetSpecificWishlistItemQuery.Label> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "name",
      "priority"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.Label {
      var _id: Int? = null
      var _name: String? = null
      var _priority: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _priority = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.Label(
        id = _id!!,
        name = _name,
        priority = _priority!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.Label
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
   * Maps the product's preferred merchant. merchantId is required, and byAttribute is an optional
   * list of ByAttribute objects.
   */
  object PreferredMerchant : Adapter<GetSpecificWishlistItemQuery.PreferredMerchant> {
    val RESPONSE_NAMES: List<String> = listOf(
      "byAttribute",
      "merchantId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.PreferredMerchant {
      var _byAttribute: List<GetSpecificWishlistItemQuery.ByAttribute>? = null
      var _merchantId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The byAttribute array may be null as a whole, but every element must be an object with
          // merchantId, type and value.
          0 -> _byAttribute = GetSpecificWishlistItemQuery_ResponseAdapter.ByAttribute.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _merchantId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.PreferredMerchant(
        byAttribute = _byAttribute,
        merchantId = _merchantId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.PreferredMerchant
    ) {
      writer.name("byAttribute")
      GetSpecificWishlistItemQuery_ResponseAdapter.ByAttribute.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.byAttribute)

      writer.name("merchantId")
      StringAdapter.toJson(writer, customScalarAdapters, value.merchantId)
    }
  }

  /**
   * Maps one preferred-merchant rule. All three fields are required, and type uses
   * ProductVariantAttributeType.
   */
  object ByAttribute : Adapter<GetSpecificWishlistItemQuery.ByAttribute> {
    val RESPONSE_NAMES: List<String> = listOf(
      "merchantId",
      "type",
      "value"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.ByAttribute {
      var _merchantId: String? = null
      var _type: ProductVariantAttributeType? = null
      var _value: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _merchantId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = ProductVariantAttributeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.ByAttribute(
        merchantId = _merchantId!!,
        type = _type!!,
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.ByAttribute
    ) {
      writer.name("merchantId")
      StringAdapter.toJson(writer, customScalarAdapters, value.merchantId)

      writer.name("type")
      ProductVariantAttributeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * Maps the fields read when __typename is ProductFetchFailed. It has the same three required
   * fields as OnProductNotFound but its own model class, so Product can hold each in a separate
   * field.
   */
  object OnProductFetchFailed : Adapter<GetSpecificWishlistItemQuery.OnProductFetchFailed> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "code",
      "developerMessage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.OnProductFetchFailed {
      var _id: String? = null
      var _code: ErrorCode? = null
      var _developerMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _code = ErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _developerMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, code and developerMessage are all asserted. Any of them absent gives a
      // NullPointerException.
      return GetSpecificWishlistItemQuery.OnProductFetchFailed(
        id = _id!!,
        code = _code!!,
        developerMessage = _developerMessage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.OnProductFetchFailed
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
   * Maps the fields read when __typename is ProductNotFound, with required id, code and
   * developerMessage.
   */
  object OnProductNotFound : Adapter<GetSpecificWishlistItemQuery.OnProductNotFound> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "code",
      "developerMessage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSpecificWishlistItemQuery.OnProductNotFound {
      var _id: String? = null
      var _code: ErrorCode? = null
      var _developerMessage: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _code = ErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _developerMessage = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSpecificWishlistItemQuery.OnProductNotFound(
        id = _id!!,
        code = _code!!,
        developerMessage = _developerMessage!!
      )
    }

    /**
     * Writes the three fields directly into the object that Product.toJson has open after
     * __typename, without opening an object of its own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSpecificWishlistItemQuery.OnProductNotFound
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("code")
      ErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("developerMessage")
      StringAdapter.toJson(writer, customScalarAdapters, value.developerMessage)
    }
  }
}
