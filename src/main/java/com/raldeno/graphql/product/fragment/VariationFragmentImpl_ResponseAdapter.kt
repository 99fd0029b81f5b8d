/*
 * Converts the JSON of a product variation into a VariationFragment and writes it back out, using
 * one adapter object for each nested selection. The outer adapter reads the object's fields by
 * name and hands each value to a scalar, enum or nested adapter. It builds the result only after
 * the object is used up; toJson writes the same fields in a fixed order. Most nested adapters read
 * __typename, rewind the reader and pass the whole object to another fragment's adapter, so those
 * objects reach them buffered through obj(true). Price alone branches on the typename, filling
 * onFullPrice or onSalePrice only when its type condition matches.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.raldeno.graphql.product.type.AvailabilityType
import com.raldeno.graphql.product.type.ItemCondition
import com.raldeno.graphql.product.type.adapter.AvailabilityType_ResponseAdapter
import com.raldeno.graphql.product.type.adapter.ItemCondition_ResponseAdapter

/**
 * Holds the adapter for the top-level fragment plus one adapter for each nested object it selects;
 * the nested adapters are reached from the outer one, and Price in turn reaches OnFullPrice and
 * OnSalePrice.
 */
object VariationFragmentImpl_ResponseAdapter {
  /**
   * Maps a whole variation object, with eleven scalar or enum fields and twelve nested object or
   * list fields, to and from VariationFragment.
   */
  object VariationFragment : Adapter<com.raldeno.graphql.product.fragment.VariationFragment> {
    /**
     * Order matters: selectName returns the position of the matched name in this list, and the
     * when branches in fromJson are keyed by those positions. For example "care" is 11 and
     * "sustainability" is 22, so inserting a name shifts every later branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("availabilityTypes",
        "brandStyleId", "color", "condition", "id", "internalProductId", "label", "quantity",
        "styleId", "tag", "volumeSize", "care", "composition", "description", "fitting", "images",
        "madeIn", "measurements", "price", "product", "promotion", "resourceIdentifier",
        "sustainability")

    /**
     * Accepts the fields in whatever order the JSON gives them and holds each in a nullable local
     * until the loop ends. A field that appears twice keeps its last value, and one that never
     * appears stays null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment {
      var availabilityTypes: List<AvailabilityType>? = null
      var brandStyleId: String? = null
      var color: String? = null
      var condition: ItemCondition? = null
      var id: String? = null
      var internalProductId: String? = null
      var label: String? = null
      var quantity: Int? = null
      var styleId: String? = null
      var tag: String? = null
      var volumeSize: String? = null
      var care: com.raldeno.graphql.product.fragment.VariationFragment.Care? = null
      var composition: com.raldeno.graphql.product.fragment.VariationFragment.Composition? = null
      var description: com.raldeno.graphql.product.fragment.VariationFragment.Description? = null
      var fitting: List<com.raldeno.graphql.product.fragment.VariationFragment.Fitting>? = null
      var images: List<com.raldeno.graphql.product.fragment.VariationFragment.Image>? = null
      var madeIn: com.raldeno.graphql.product.fragment.VariationFragment.MadeIn? = null
      var measurements: List<com.raldeno.graphql.product.fragment.VariationFragment.Measurement>? = null
      var price: com.raldeno.graphql.product.fragment.VariationFragment.Price? = null
      var product: com.raldeno.graphql.product.fragment.VariationFragment.Product? = null
      var promotion: com.raldeno.graphql.product.fragment.VariationFragment.Promotion? = null
      var resourceIdentifier: com.raldeno.graphql.product.fragment.VariationFragment.ResourceIdentifier? = null
      var sustainability: com.raldeno.graphql.product.fragment.VariationFragment.Sustainability? = null
      // The labelled loop ends through break@loop as soon as selectName returns a value with no
      // branch below, which is how the end of the object shows up here.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrappers apply from the inside out: list() reads an array of enum values, and
          // nullable() lets the whole array be JSON null.
          0 -> availabilityTypes = AvailabilityType_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          1 -> brandStyleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> condition = ItemCondition_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // id, internalProductId and quantity use the non-nullable StringAdapter and IntAdapter,
          // unlike their neighbours, and are later unwrapped with !!.
          4 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> internalProductId = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          8 -> styleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> tag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> volumeSize = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object so that Care.fromJson can rewind it; nullable()
          // returns null for a JSON null without calling Care at all.
          11 -> care = Care.obj(true).nullable().fromJson(reader, customScalarAdapters)
          12 -> composition = Composition.obj(true).nullable().fromJson(reader, customScalarAdapters)
          13 -> description = Description.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Fitting is wrapped in obj() without buffering because its fromJson reads its two
          // fields directly and never rewinds.
          14 -> fitting = Fitting.obj().list().nullable().fromJson(reader, customScalarAdapters)
          15 -> images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          16 -> madeIn = MadeIn.obj(true).nullable().fromJson(reader, customScalarAdapters)
          17 -> measurements = Measurement.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          18 -> price = Price.obj(true).nullable().fromJson(reader, customScalarAdapters)
          19 -> product = Product.obj(true).nullable().fromJson(reader, customScalarAdapters)
          20 -> promotion = Promotion.obj(true).nullable().fromJson(reader, customScalarAdapters)
          21 -> resourceIdentifier = ResourceIdentifier.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // This is the last listed name, so index 22 is the highest branch; anything else falls
          // through to the break.
          22 -> sustainability = Sustainability.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // Each of the three !! throws NullPointerException if id, internalProductId or quantity
      // never appeared in the object; every other field may be absent and is passed on as null.
      return com.raldeno.graphql.product.fragment.VariationFragment(
              availabilityTypes = availabilityTypes,
              brandStyleId = brandStyleId,
              color = color,
              condition = condition,
              id = id!!,
              internalProductId = internalProductId!!,
              label = label,
              quantity = quantity!!,
              styleId = styleId,
              tag = tag,
              volumeSize = volumeSize,
              care = care,
              composition = composition,
              description = description,
              fitting = fitting,
              images = images,
              madeIn = madeIn,
              measurements = measurements,
              price = price,
              product = product,
              promotion = promotion,
              resourceIdentifier = resourceIdentifier,
              sustainability = sustainability
              )
    }

    /**
     * Writes name and value pairs in the same order as RESPONSE_NAMES and always emits every name,
     * so a null property becomes an explicit JSON null rather than being left out. It never begins
     * or ends an object itself; the caller does that.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment
    ) {
      writer.name("availabilityTypes")
      // The wrappers here must match those used in fromJson, or written output would not read back
      // the same way; a null list is written as null, and each element goes through the enum
      // adapter.
      AvailabilityType_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.availabilityTypes)
      writer.name("brandStyleId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.brandStyleId)
      writer.name("color")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("condition")
      ItemCondition_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.condition)
      writer.name("id")
      // value.id is non-null in the model, so no null branch is needed, matching the non-nullable
      // read.
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("internalProductId")
      StringAdapter.toJson(writer, customScalarAdapters, value.internalProductId)
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("styleId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.styleId)
      writer.name("tag")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tag)
      writer.name("volumeSize")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.volumeSize)
      writer.name("care")
      // The obj(true) wrapper writes the braces around Care's fields, and nullable() writes null
      // when value.care is null.
      Care.obj(true).nullable().toJson(writer, customScalarAdapters, value.care)
      writer.name("composition")
      Composition.obj(true).nullable().toJson(writer, customScalarAdapters, value.composition)
      writer.name("description")
      Description.obj(true).nullable().toJson(writer, customScalarAdapters, value.description)
      writer.name("fitting")
      // Written with the same unbuffered obj() as on the read side, one object per list element.
      Fitting.obj().list().nullable().toJson(writer, customScalarAdapters, value.fitting)
      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("madeIn")
      MadeIn.obj(true).nullable().toJson(writer, customScalarAdapters, value.madeIn)
      writer.name("measurements")
      Measurement.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.measurements)
      writer.name("price")
      Price.obj(true).nullable().toJson(writer, customScalarAdapters, value.price)
      writer.name("product")
      Product.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
      writer.name("promotion")
      Promotion.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotion)
      writer.name("resourceIdentifier")
      ResourceIdentifier.obj(true).nullable().toJson(writer, customScalarAdapters, value.resourceIdentifier)
      writer.name("sustainability")
      Sustainability.obj(true).nullable().toJson(writer, customScalarAdapters, value.sustainability)
    }
  }

  /**
   * Reads the care object as __typename plus a VariationCareFragment parsed from the same JSON
   * object.
   */
  object Care : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Care> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads one object in two passes: the first looks only for __typename, and the second starts
     * again from the object's first field so the fragment adapter sees every field. The reader
     * must be able to rewind, which the obj(true) wrapper in VariationFragment provides.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Care {
      var __typename: String? = null
      // Stops at the first selectName result other than 0, so only __typename is taken from this
      // pass.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      // Without this rewind the fragment adapter would start after the fields already passed over
      // while looking for __typename.
      reader.rewind()
      val `variationCareFragment` =
          VariationCareFragmentImpl_ResponseAdapter.VariationCareFragment.fromJson(reader,
          customScalarAdapters)

      // __typename_!! throws NullPointerException when the object had no __typename.
      return com.raldeno.graphql.product.fragment.VariationFragment.Care(
              __typename = __typename_!!,
              variationCareFragment = variationCareFragment
              )
    }

    /**
     * Writes __typename and then lets the fragment adapter add its fields to the same JSON object,
     * so the output is one flat object and not a nested one.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Care
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationCareFragmentImpl_ResponseAdapter.VariationCareFragment.toJson(writer,
          customScalarAdapters, value.variationCareFragment)
    }
  }

  /**
   * Reads composition with the same two passes as Care, handing the rewound object to the
   * VariationCompositionFragment adapter.
   */
  object Composition : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Composition> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Composition {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The typename is held here before the rewind, because the second pass returns only the
      // fragment and not this value.
      val __typename_ = __typename
      reader.rewind()
      val `variationCompositionFragment` =
          VariationCompositionFragmentImpl_ResponseAdapter.VariationCompositionFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Composition(
              __typename = __typename_!!,
              variationCompositionFragment = variationCompositionFragment
              )
    }

    /**
     * The outer obj(true) wrapper opens the object before this runs, so both writers below add to
     * one object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Composition
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationCompositionFragmentImpl_ResponseAdapter.VariationCompositionFragment.toJson(writer,
          customScalarAdapters, value.variationCompositionFragment)
    }
  }

  /**
   * Reads description as __typename plus a VariationDescriptionFragment taken from a second pass
   * over the same buffered object.
   */
  object Description : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Description> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Description {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      // A reader that cannot rewind would break here, so this adapter must not be used without the
      // obj(true) wrapper.
      reader.rewind()
      val `variationDescriptionFragment` =
          VariationDescriptionFragmentImpl_ResponseAdapter.VariationDescriptionFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Description(
              __typename = __typename_!!,
              variationDescriptionFragment = variationDescriptionFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Description
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationDescriptionFragmentImpl_ResponseAdapter.VariationDescriptionFragment.toJson(writer,
          customScalarAdapters, value.variationDescriptionFragment)
    }
  }

  /**
   * Unlike its neighbours, this adapter has no fragment and no __typename: it reads description
   * and type as plain nullable strings, so either may be missing or null.
   */
  object Fitting : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Fitting> {
    val RESPONSE_NAMES: List<String> = listOf("description", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Fitting {
      var description: String? = null
      var type: String? = null
      // Stops at the first selectName result other than 0 or 1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // There is no !! here, so an empty object yields a Fitting with both fields null.
      return com.raldeno.graphql.product.fragment.VariationFragment.Fitting(
              description = description,
              type = type
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Fitting
    ) {
      // Both names are always written, with null for an absent value, which fromJson reads back as
      // null.
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Reads each image element as __typename plus a VariationImageFragment; the list wrapper in
   * VariationFragment calls this once per array element, each element buffered by obj(true).
   */
  object Image : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Image> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `variationImageFragment` =
          VariationImageFragmentImpl_ResponseAdapter.VariationImageFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Image(
              __typename = __typename_!!,
              variationImageFragment = variationImageFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationImageFragmentImpl_ResponseAdapter.VariationImageFragment.toJson(writer,
          customScalarAdapters, value.variationImageFragment)
    }
  }

  /**
   * Reads madeIn as __typename plus a MadeInFragment parsed from the rewound object.
   */
  object MadeIn : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.MadeIn> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.MadeIn {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `madeInFragment` =
          MadeInFragmentImpl_ResponseAdapter.MadeInFragment.fromJson(reader, customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.MadeIn(
              __typename = __typename_!!,
              madeInFragment = madeInFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.MadeIn
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      MadeInFragmentImpl_ResponseAdapter.MadeInFragment.toJson(writer, customScalarAdapters,
          value.madeInFragment)
    }
  }

  /**
   * Reads each measurement element as __typename plus a MeasurementFragment; like Image, it is
   * called once per array element.
   */
  object Measurement : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Measurement> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Measurement {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `measurementFragment` =
          MeasurementFragmentImpl_ResponseAdapter.MeasurementFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Measurement(
              __typename = __typename_!!,
              measurementFragment = measurementFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Measurement
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      MeasurementFragmentImpl_ResponseAdapter.MeasurementFragment.toJson(writer, customScalarAdapters,
          value.measurementFragment)
    }
  }

  /**
   * Handles a price whose concrete type decides which fragment applies. RESPONSE_NAMES names only
   * __typename; the price fields themselves are read by OnFullPrice or OnSalePrice after a rewind.
   */
  object Price : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Price> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Unlike the other nested adapters, this one checks the typename before any rewind, because
     * the branches to read depend on it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Price {
      // Both branches start null and stay null unless their own type condition holds.
      var onFullPrice: com.raldeno.graphql.product.fragment.VariationFragment.OnFullPrice? = null
      var onSalePrice: com.raldeno.graphql.product.fragment.VariationFragment.OnSalePrice? = null
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      // check throws IllegalStateException with this message when __typename is absent, where the
      // other adapters throw NullPointerException through !!.
      check(__typename_ != null) {
        "__typename was not found"
      }

      // Each type condition re-reads the same object when the typename matches it
      if (possibleTypes("FullPrice").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename_,
          customScalarAdapters.adapterContext, null)) {
        // Each branch rewinds on its own, so a matching branch always reads from the object's
        // first field no matter what was read before.
        reader.rewind()
        onFullPrice = OnFullPrice.fromJson(reader, customScalarAdapters)
      }
      // Tested on its own and not as an else branch: for a typename of "SalePrice" the FullPrice
      // test fails and only onSalePrice is set. For a typename matching neither, both stay null
      // and only __typename is kept.
      if (possibleTypes("SalePrice").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename_,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        onSalePrice = OnSalePrice.fromJson(reader, customScalarAdapters)
      }
      // __typename_ needs no !! here, because check has already smart-cast it to non-null.
      return com.raldeno.graphql.product.fragment.VariationFragment.Price(
          __typename = __typename_,
          onFullPrice = onFullPrice,
          onSalePrice = onSalePrice
      )
    }

    /**
     * Writes __typename and then only the branches that are set, each into the same object; a
     * Price with both branches null writes just __typename.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Price
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onFullPrice != null) {
        OnFullPrice.toJson(writer, customScalarAdapters, value.onFullPrice)
      }
      if (value.onSalePrice != null) {
        OnSalePrice.toJson(writer, customScalarAdapters, value.onSalePrice)
      }
    }
  }

  /**
   * Reads the FullPrice branch of a price: Price has already scanned and rewound the object before
   * this call, and this adapter scans and rewinds it once more for the fragment.
   */
  object OnFullPrice : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.OnFullPrice> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.OnFullPrice {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      // Reads from the rewound object, so the fragment sees the same fields this pass walked over.
      val `fullPriceFragment` = FullPriceFragmentImpl_ResponseAdapter.FullPriceFragment.fromJson(reader, customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.OnFullPrice(
        __typename = __typename_!!,
          fullPriceFragment = fullPriceFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.OnFullPrice
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Adds the fragment's fields to the object Price is writing, after this branch's own
      // __typename.
      FullPriceFragmentImpl_ResponseAdapter.FullPriceFragment.toJson(writer, customScalarAdapters, value.fullPriceFragment)
    }
  }

  /**
   * Reads the SalePrice branch the same way as OnFullPrice, passing the rewound object to the
   * SalePriceFragment adapter.
   */
  object OnSalePrice : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.OnSalePrice> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.OnSalePrice {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `salePriceFragment` =
          SalePriceFragmentImpl_ResponseAdapter.SalePriceFragment.fromJson(reader,
          customScalarAdapters)

      // Reached only when Price matched SalePrice, so __typename is present here unless the object
      // changed between passes.
      return com.raldeno.graphql.product.fragment.VariationFragment.OnSalePrice(
              __typename = __typename_!!,
              salePriceFragment = salePriceFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.OnSalePrice
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SalePriceFragmentImpl_ResponseAdapter.SalePriceFragment.toJson(writer, customScalarAdapters,
          value.salePriceFragment)
    }
  }

  /**
   * Reads product as __typename plus a ProductFragment taken from the rewound object.
   */
  object Product : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Product> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Product {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `productFragment` =
          ProductFragmentImpl_ResponseAdapter.ProductFragment.fromJson(reader, customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Product(
              __typename = __typename_!!,
              productFragment = productFragment
              )
    }

    /**
     * The order is fixed: __typename first, then whatever the ProductFragment adapter writes.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Product
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProductFragmentImpl_ResponseAdapter.ProductFragment.toJson(writer, customScalarAdapters,
          value.productFragment)
    }
  }

  /**
   * Reads promotion as __typename plus a VariationPromotionFragment from a second pass over the
   * buffered object.
   */
  object Promotion : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Promotion> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Promotion {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `variationPromotionFragment` =
          VariationPromotionFragmentImpl_ResponseAdapter.VariationPromotionFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Promotion(
              __typename = __typename_!!,
              variationPromotionFragment = variationPromotionFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Promotion
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VariationPromotionFragmentImpl_ResponseAdapter.VariationPromotionFragment.toJson(writer,
          customScalarAdapters, value.variationPromotionFragment)
    }
  }

  /**
   * Reads resourceIdentifier as __typename plus a ResourceIdentifierFragment, again through a
   * rewind of the same object.
   */
  object ResourceIdentifier : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.ResourceIdentifier> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.ResourceIdentifier {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `resourceIdentifierFragment` =
          ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.ResourceIdentifier(
              __typename = __typename_!!,
              resourceIdentifierFragment = resourceIdentifierFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.ResourceIdentifier
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.toJson(writer,
          customScalarAdapters, value.resourceIdentifierFragment)
    }
  }

  /**
   * Reads sustainability as __typename plus a ProductSustainabilityFragment, the last of the
   * rewinding adapters that VariationFragment uses.
   */
  object Sustainability : Adapter<com.raldeno.graphql.product.fragment.VariationFragment.Sustainability> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.VariationFragment.Sustainability {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      reader.rewind()
      val `productSustainabilityFragment` =
          ProductSustainabilityFragmentImpl_ResponseAdapter.ProductSustainabilityFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.VariationFragment.Sustainability(
              __typename = __typename_!!,
              productSustainabilityFragment = productSustainabilityFragment
              )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationFragment.Sustainability
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // As in the other fragment-backed adapters, this writes into the object already opened by
      // the obj(true) wrapper rather than starting a nested one.
      ProductSustainabilityFragmentImpl_ResponseAdapter.ProductSustainabilityFragment.toJson(writer,
          customScalarAdapters, value.productSustainabilityFragment)
    }
  }
}
