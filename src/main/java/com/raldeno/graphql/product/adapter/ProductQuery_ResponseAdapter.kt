/*
 * Converts the JSON response of a product query to and from `ProductQuery` model objects, one
 * adapter object per model type. `Data` reads the `product` field and hands it to `Product`, which
 * reads `__typename` and picks which type-specific adapters to run. The adapters for object types
 * and fragments first read the fields they list, then rewind the reader and pass the same JSON
 * object to fragment adapters held elsewhere. Each `toJson` writes fields in the same order into
 * an object that the enclosing `obj` wrapper opens and closes.
 */
package com.raldeno.graphql.product.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.raldeno.graphql.product.ProductQuery
import com.raldeno.graphql.product.fragment.BrandFragmentImpl_ResponseAdapter
import com.raldeno.graphql.product.fragment.ProductCategoryFragmentImpl_ResponseAdapter
import com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursiveImpl_ResponseAdapter
import com.raldeno.graphql.product.fragment.ProductFragmentImpl_ResponseAdapter
import com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursiveImpl_ResponseAdapter

object ProductQuery_ResponseAdapter {
  /**
   * Adapter for [ProductQuery.OnProduct]
   */
  object OnProduct : Adapter<ProductQuery.OnProduct> {
    /**
     * Field names this adapter picks out of the object; the index `selectName` returns for a name
     * matches its position in this list.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads only `__typename` itself; every other field of the product object is left to the two
     * fragment adapters called after the rewinds.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.OnProduct {
      var __typename: String? = null
      // Keeps reading while `selectName` returns a listed index; any other result ends the loop,
      // which also happens when the object has no more fields.
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Rewinds so the fragment adapter starts from the first field of the same object, not from
      // where the `__typename` loop stopped.
      reader.rewind()
      val productFragment =
          ProductFragmentImpl_ResponseAdapter.ProductFragment.fromJson(reader,
          customScalarAdapters)

      // A second rewind is needed because the first fragment adapter has already read past the
      // fields this one needs.
      reader.rewind()
      val productFragmentVariationsRecursive =
          ProductFragmentVariationsRecursiveImpl_ResponseAdapter.ProductFragmentVariationsRecursive.fromJson(reader,
          customScalarAdapters)

      // The `!!` throws if the object had no `__typename` field.
      return ProductQuery.OnProduct(
        __typename = __typename!!,
        productFragment = productFragment,
        productFragmentVariationsRecursive = productFragmentVariationsRecursive
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.OnProduct
    ) {
      // No `beginObject` or `endObject` here: the fragment adapters below add their fields to the
      // same JSON object, which the `obj` wrapper opens and closes.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProductFragmentImpl_ResponseAdapter.ProductFragment.toJson(writer, customScalarAdapters,
          value.productFragment)
      ProductFragmentVariationsRecursiveImpl_ResponseAdapter.ProductFragmentVariationsRecursive.toJson(writer,
          customScalarAdapters, value.productFragmentVariationsRecursive)
    }
  }

  /**
   * Adapter for [ProductQuery.OnProductNotFoundError]
   */
  object OnProductNotFoundError : Adapter<ProductQuery.OnProductNotFoundError> {
    val RESPONSE_NAMES: List<String> = listOf("message")

    /**
     * Reads the single `message` field; the `!!` below makes a response without it fail with an
     * exception instead of producing a model.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.OnProductNotFoundError {
      var message: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return ProductQuery.OnProductNotFoundError(
        message = message!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.OnProductNotFoundError
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }

  /**
   * Adapter for [ProductQuery.OnProductOffline]
   */
  object OnProductOffline : Adapter<ProductQuery.OnProductOffline> {
    /**
     * Order of this list sets the branch indices below: 0 is `id`, 1 is `brand`, 2 is
     * `categories`.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "brand", "categories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.OnProductOffline {
      var id: String? = null
      var brand: ProductQuery.Brand? = null
      // Both the list and each entry may be null, so `"categories": [null, {...}]` yields a
      // two-entry list whose first entry is null.
      var categories: List<ProductQuery.Category?>? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The `true` flag asks `obj` to buffer the brand object, which the `rewind` calls inside
          // `Brand.fromJson` need; `nullable` turns a JSON null into a null `brand`.
          1 -> brand = Brand.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Wrapped from the inside out: buffered `Category` object, nullable entry, list, then a
          // nullable list.
          2 -> categories =
              Category.obj(true).nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // Only `id` is required; a missing `brand` or `categories` field just stays null.
      return ProductQuery.OnProductOffline(
        id = id!!,
        brand = brand,
        categories = categories
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.OnProductOffline
    ) {
      // Writes the three fields in the order of `RESPONSE_NAMES`, with nulls passed through the
      // same `nullable` wrappers used for reading.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("brand")
      Brand.obj(true).nullable().toJson(writer, customScalarAdapters, value.brand)
      writer.name("categories")
      Category.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.categories)
    }
  }

  /**
   * Adapter for [ProductQuery.OnProductRestrictedError]
   */
  object OnProductRestrictedError : Adapter<ProductQuery.OnProductRestrictedError> {
    val RESPONSE_NAMES: List<String> = listOf("message")

    /**
     * Same shape as the not-found error adapter: one required `message` string.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.OnProductRestrictedError {
      var message: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      return ProductQuery.OnProductRestrictedError(
        message = message!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.OnProductRestrictedError
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }

  /**
   * Adapter for [ProductQuery.Product]
   */
  object Product : Adapter<ProductQuery.Product> {
    /**
     * Only `__typename` is read directly; it decides which of the four type-specific adapters run
     * on the same object.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.Product {
      var _typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Fails with "__typename was not found" before any type check, since every branch below
      // needs the type name.
      check(_typename != null) {
        "__typename was not found"
      }
      // Each of the four checks is independent, so every adapter whose condition matches the type
      // name runs, each after its own rewind. With `__typename` "ProductOffline",
      // `OnProductOffline.fromJson` reads the object again from the start and the other three
      // fields stay null, as long as `possibleTypes` lists only the type it names.
      var onProduct: ProductQuery.OnProduct? = null
      // `evaluate` is given the operation variables and the adapter context, together with the
      // type name just read.
      if(possibleTypes("Product").evaluate(
          customScalarAdapters.adapterContext.variables(), _typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProduct = ProductQuery_ResponseAdapter.OnProduct.fromJson(reader, customScalarAdapters)
      }

      var onProductOffline: ProductQuery.OnProductOffline? = null
      if(possibleTypes("ProductOffline").evaluate(
          customScalarAdapters.adapterContext.variables(), _typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductOffline =
            ProductQuery_ResponseAdapter.OnProductOffline.fromJson(reader, customScalarAdapters)
      }

      var onProductRestrictedError: ProductQuery.OnProductRestrictedError? = null
      if(possibleTypes("ProductRestrictedError").evaluate(
          customScalarAdapters.adapterContext.variables(), _typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductRestrictedError =
            ProductQuery_ResponseAdapter.OnProductRestrictedError.fromJson(reader,
            customScalarAdapters)
      }

      var onProductNotFoundError: ProductQuery.OnProductNotFoundError? = null
      if(possibleTypes("ProductNotFoundError").evaluate(
          customScalarAdapters.adapterContext.variables(), _typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onProductNotFoundError =
            ProductQuery_ResponseAdapter.OnProductNotFoundError.fromJson(reader,
            customScalarAdapters)
      }

      // Exactly those `on...` fields whose condition matched are non-null; a type name matching
      // none of the four gives a `Product` with only `__typename` set.
      return ProductQuery.Product(
        __typename = _typename,
        onProduct = onProduct,
        onProductOffline = onProductOffline,
        onProductRestrictedError = onProductRestrictedError,
        onProductNotFoundError = onProductNotFoundError
      )
    }

    /**
     * Writes `__typename`, then lets each non-null type-specific part add its fields to the same
     * object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.Product
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if(value.onProduct != null) {
        ProductQuery_ResponseAdapter.OnProduct.toJson(writer, customScalarAdapters,
            value.onProduct)
      }
      if(value.onProductOffline != null) {
        ProductQuery_ResponseAdapter.OnProductOffline.toJson(writer, customScalarAdapters,
            value.onProductOffline)
      }
      if(value.onProductRestrictedError != null) {
        ProductQuery_ResponseAdapter.OnProductRestrictedError.toJson(writer, customScalarAdapters,
            value.onProductRestrictedError)
      }
      if(value.onProductNotFoundError != null) {
        ProductQuery_ResponseAdapter.OnProductNotFoundError.toJson(writer, customScalarAdapters,
            value.onProductNotFoundError)
      }
    }
  }

  /**
   * Adapter for [ProductQuery.Brand]
   */
  object Brand : Adapter<ProductQuery.Brand> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The brand object is read twice: once here for `__typename` and once, after the rewind, by
     * the brand fragment adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.Brand {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // The rewind works only when the reader is buffered, which `obj(true)` at the call site in
      // `OnProductOffline` arranges.
      reader.rewind()
      val brandFragment =
          BrandFragmentImpl_ResponseAdapter.BrandFragment.fromJson(reader, customScalarAdapters)

      return ProductQuery.Brand(
        __typename = __typename!!,
        brandFragment = brandFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.Brand
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      BrandFragmentImpl_ResponseAdapter.BrandFragment.toJson(writer, customScalarAdapters,
          value.brandFragment)
    }
  }

  /**
   * Adapter for [ProductQuery.Category]
   */
  object Category : Adapter<ProductQuery.Category> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Same pattern as `OnProduct`: `__typename` first, then two fragment adapters, each after its
     * own rewind over the same category object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.Category {
      var __typename: String? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      reader.rewind()
      val productCategoryFragment =
          ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader,
          customScalarAdapters)

      reader.rewind()
      val productCategoryFragmentRecursive =
          ProductCategoryFragmentRecursiveImpl_ResponseAdapter.ProductCategoryFragmentRecursive.fromJson(reader,
          customScalarAdapters)

      return ProductQuery.Category(
        __typename = __typename!!,
        productCategoryFragment = productCategoryFragment,
        productCategoryFragmentRecursive = productCategoryFragmentRecursive
      )
    }

    /**
     * Field order when writing matches reading: `__typename`, then the plain category fragment,
     * then the recursive one.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.Category
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
          customScalarAdapters, value.productCategoryFragment)
      ProductCategoryFragmentRecursiveImpl_ResponseAdapter.ProductCategoryFragmentRecursive.toJson(writer,
          customScalarAdapters, value.productCategoryFragmentRecursive)
    }
  }

  /**
   * Adapter for [ProductQuery.Data]
   */
  object Data : Adapter<ProductQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("product")

    /**
     * Entry point for the response data: the only field it looks for is `product`.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductQuery.Data {
      // Stays null when the response has no `product` field or sets it to JSON null.
      var product: ProductQuery.Product? = null
      loop@while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered by `obj(true)` so that `Product.fromJson` can rewind the object once for each
          // type condition it matches.
          0 -> product = Product.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return ProductQuery.Data(
        product = product
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductQuery.Data
    ) {
      // Writes `product` through the same buffered, nullable wrapper used for reading, so a null
      // product is written as JSON null.
      writer.name("product")
      Product.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }
}
