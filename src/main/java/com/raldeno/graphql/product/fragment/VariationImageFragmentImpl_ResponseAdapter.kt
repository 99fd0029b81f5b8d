/*
 * Converts JSON to and from the VariationImageFragment model and the nested selections it holds.
 * The top-level VariationImageFragment adapter scans an object's fields by name, passes each
 * nested object to one of the smaller adapters declared above it, and builds the model from the
 * values it collected. Every nested adapter except ModelMeasurement reads __typename, rewinds the
 * reader, and lets a shared fragment adapter (ImageFragment or MeasurementFragment) read the same
 * object a second time, so the result holds both. That second pass depends on callers wrapping
 * those adapters with obj(true), which buffers the object before it is read. Writing follows the
 * same path in reverse: __typename first, then the fragment's fields into the same JSON object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raldeno.graphql.product.type.VariationImageType
import com.raldeno.graphql.product.type.adapter.VariationImageType_ResponseAdapter

/**
 * Holds one adapter object per nested selection plus the top-level adapter. None of them keeps
 * per-call state, so each object can be shared across reads and writes.
 */
object VariationImageFragmentImpl_ResponseAdapter {
  
  /**
   * Reads and writes one size80 entry as its __typename plus an ImageFragment built from the same
   * JSON object. Only works when wrapped with obj(true), as the top-level adapter does, because
   * fromJson rewinds.
   */
  object Size80 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size80> {
    /**
     * The position of each name here is the index selectName returns, so the when branch numbers
     * in fromJson must follow this order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size80 {
      // Stays null until the field is seen. The !! at construction then throws if the object had
      // no __typename.
      var __typename: String? = null
      // Each pass consumes one known field. Any result other than 0 ends the scan, leaving the
      // reader inside the object for the rewind below.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of the buffered object. Without this, the fragment
      // adapter would start after __typename and miss any fields that came before it.
      reader.rewind()
      // The fragment adapter reads the whole object again with its own name list, so __typename is
      // available to both readers.
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size80(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    /**
     * Writes only field names and values, with no beginObject or endObject. The obj() wrapper at
     * the call site opens and closes the object around these calls.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size80,
    ) {
      // Written before the fragment so that the fragment's keys land in the same object right
      // after it, mirroring the merged read.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its own fields into the object already opened for __typename, with no
      // nested key.
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Same read-then-rewind shape as Size80, but the second pass uses MeasurementFragment instead of
   * ImageFragment. ModelMeasurement calls it with obj(true), so the rewind has a buffer to return
   * to.
   */
  object Height : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Height> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Height {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewind needed here for the same reason as in Size80. An unbuffered reader at this point
      // would not support a second pass over height.
      reader.rewind()
      // The measurement values come entirely from this second read. Only __typename is taken from
      // the first scan.
      val measurementFragment = MeasurementFragmentImpl_ResponseAdapter.MeasurementFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Height(
        __typename = __typename!!,
        measurementFragment = measurementFragment
      )
    }
  
    /**
     * Output shape: a "__typename" key followed by the measurement fragment's keys, all at one
     * level.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Height,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      MeasurementFragmentImpl_ResponseAdapter.MeasurementFragment.toJson(writer, customScalarAdapters, value.measurementFragment)
    }
  }

  /**
   * Adapter for size1000. Its read and write steps match Size80 exactly; only the model class it
   * builds differs.
   */
  object Size1000 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size1000> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size1000 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding requires the obj(true) wrapper used at the size1000 call sites in
      // VariationImageFragment.
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size1000(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    /**
     * The key order written here (__typename, then the image fragment fields) matches the order in
     * which fromJson reads them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size1000,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Unlike the other nested adapters, this one reads no __typename and never rewinds. That is why
   * the top-level adapter wraps it with plain obj() rather than obj(true).
   */
  object ModelMeasurement : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.ModelMeasurement> {
    /**
     * Index 0 maps to bodyMeasurements and index 1 to height in the when below. Reordering this
     * list without changing the branches would swap the two fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "bodyMeasurements",
      "height",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.ModelMeasurement {
      // Both fields are nullable and have no !! at construction, so an object missing either key
      // still parses and leaves that field null.
      var bodyMeasurements: List<com.raldeno.graphql.product.fragment.VariationImageFragment.BodyMeasurement>? = null
      var height: com.raldeno.graphql.product.fragment.VariationImageFragment.Height? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each list element is buffered separately by obj(true) because BodyMeasurement rewinds
          // within its own element. A JSON null yields a null list, and an empty array yields an
          // empty list.
          0 -> bodyMeasurements = BodyMeasurement.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // Height rewinds too, so it also needs the buffered wrapper. nullable() turns a JSON
          // null into a null height.
          1 -> height = Height.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Built straight from the scan results, with no second pass over the object.
      return com.raldeno.graphql.product.fragment.VariationImageFragment.ModelMeasurement(
        bodyMeasurements = bodyMeasurements,
        height = height
      )
    }
  
    /**
     * Both keys are always written, even when the value is null, because the nullable wrappers
     * emit a JSON null rather than skipping the key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.ModelMeasurement,
    ) {
      writer.name("bodyMeasurements")
      BodyMeasurement.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.bodyMeasurements)
      writer.name("height")
      Height.obj(true).nullable().toJson(writer, customScalarAdapters, value.height)
    }
  }

  /**
   * Adapter for size300. Like Size80, it yields __typename plus an ImageFragment read from the
   * same object.
   */
  object Size300 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size300> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size300 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A second pass over the size300 object. It depends on the reader being a buffered one that
      // supports rewind.
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size300(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size300,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Adapter for size2048. It keeps the same two-pass read and flat write as the other image-size
   * adapters.
   */
  object Size2048 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size2048> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size2048 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The rewind lets ImageFragment see every key of the size2048 object, whatever order the
      // JSON listed them in.
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size2048(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size2048,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Adapter for size600. It shares its structure with Size80, including the !! that throws when
   * __typename is absent.
   */
  object Size600 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size600> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size600 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, any ImageFragment field placed before __typename in the JSON would be
      // lost.
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size600(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size600,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Adapter for size240. It combines __typename and ImageFragment in one model, read from one
   * buffered object.
   */
  object Size240 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size240> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size240 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size240(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size240,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Adapter for size480. The same two-pass read and merged write apply.
   */
  object Size480 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size480> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size480 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size480(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size480,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Adapter for size322. Any change to the shared image-size pattern has to be repeated here and
   * in each of its siblings.
   */
  object Size322 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size322> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size322 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size322(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size322,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Adapter for size200. Read with a rewind, written flat, and wrapped with obj(true) by the
   * top-level adapter.
   */
  object Size200 : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.Size200> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.Size200 {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.Size200(
        __typename = __typename!!,
        imageFragment = imageFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.Size200,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
    }
  }

  /**
   * Reads one element of the bodyMeasurements list: __typename plus a MeasurementFragment, taken
   * from the same object. It is the element adapter inside ModelMeasurement's list, where each
   * element is buffered.
   */
  object BodyMeasurement : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment.BodyMeasurement> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment.BodyMeasurement {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds only the current list element. The list adapter then continues with the next
      // buffered element.
      reader.rewind()
      val measurementFragment = MeasurementFragmentImpl_ResponseAdapter.MeasurementFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.VariationImageFragment.BodyMeasurement(
        __typename = __typename!!,
        measurementFragment = measurementFragment
      )
    }
  
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment.BodyMeasurement,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      MeasurementFragmentImpl_ResponseAdapter.MeasurementFragment.toJson(writer, customScalarAdapters, value.measurementFragment)
    }
  }

  /**
   * Top-level adapter. It collects thirteen fields in one pass and hands each nested object to its
   * adapter above.
   */
  object VariationImageFragment : Adapter<com.raldeno.graphql.product.fragment.VariationImageFragment> {
    /**
     * Index positions drive the when in fromJson. For example, "size80" sits at index 4, so a
     * size80 key reaches branch 4, and "size2048" at index 12 reaches branch 12.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "imageTypes",
      "modelVariationSize",
      "order",
      "modelMeasurement",
      "size80",
      "size200",
      "size240",
      "size300",
      "size322",
      "size480",
      "size600",
      "size1000",
      "size2048",
    )

    /**
     * All locals start as null. Only order is checked afterwards, so every other field may be
     * absent from the JSON and still produce a model.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationImageFragment {
      var imageTypes: List<VariationImageType>? = null
      var modelVariationSize: String? = null
      var order: Int? = null
      var modelMeasurement: com.raldeno.graphql.product.fragment.VariationImageFragment.ModelMeasurement? = null
      var size80: com.raldeno.graphql.product.fragment.VariationImageFragment.Size80? = null
      var size200: com.raldeno.graphql.product.fragment.VariationImageFragment.Size200? = null
      var size240: com.raldeno.graphql.product.fragment.VariationImageFragment.Size240? = null
      var size300: com.raldeno.graphql.product.fragment.VariationImageFragment.Size300? = null
      var size322: com.raldeno.graphql.product.fragment.VariationImageFragment.Size322? = null
      var size480: com.raldeno.graphql.product.fragment.VariationImageFragment.Size480? = null
      var size600: com.raldeno.graphql.product.fragment.VariationImageFragment.Size600? = null
      var size1000: com.raldeno.graphql.product.fragment.VariationImageFragment.Size1000? = null
      var size2048: com.raldeno.graphql.product.fragment.VariationImageFragment.Size2048? = null
      // Each recognised key is read once per pass. Any other selectName result breaks out, ending
      // the read of this object.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads an array of VariationImageType values through that type's adapter. A JSON null
          // gives a null list.
          0 -> imageTypes = VariationImageType_ResponseAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // Unlike order, this field accepts a JSON null directly and stores null.
          1 -> modelVariationSize = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // IntAdapter reads a non-null integer, so a JSON null here fails instead of being stored
          // as null.
          2 -> order = IntAdapter.fromJson(reader, customScalarAdapters)
          // Plain obj(), without buffering, is enough because ModelMeasurement reads in a single
          // pass and never rewinds.
          3 -> modelMeasurement = ModelMeasurement.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the size80 object so that Size80 can rewind and read it twice. A
          // JSON null gives a null size80.
          4 -> size80 = Size80.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> size200 = Size200.obj(true).nullable().fromJson(reader, customScalarAdapters)
          6 -> size240 = Size240.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> size300 = Size300.obj(true).nullable().fromJson(reader, customScalarAdapters)
          8 -> size322 = Size322.obj(true).nullable().fromJson(reader, customScalarAdapters)
          9 -> size480 = Size480.obj(true).nullable().fromJson(reader, customScalarAdapters)
          10 -> size600 = Size600.obj(true).nullable().fromJson(reader, customScalarAdapters)
          11 -> size1000 = Size1000.obj(true).nullable().fromJson(reader, customScalarAdapters)
          12 -> size2048 = Size2048.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // order!! throws if the key was missing, so a valid object must contain an integer order
      // even though every other field is optional.
      return com.raldeno.graphql.product.fragment.VariationImageFragment(
        imageTypes = imageTypes,
        modelVariationSize = modelVariationSize,
        order = order!!,
        modelMeasurement = modelMeasurement,
        size80 = size80,
        size200 = size200,
        size240 = size240,
        size300 = size300,
        size322 = size322,
        size480 = size480,
        size600 = size600,
        size1000 = size1000,
        size2048 = size2048
      )
    }

    /**
     * Emits the thirteen keys in the same order as RESPONSE_NAMES. Nullable fields are written as
     * JSON null rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.VariationImageFragment,
    ) {
      // Writes the enum list through the same adapter used to read it, so values round-trip
      // through VariationImageType_ResponseAdapter.
      writer.name("imageTypes")
      VariationImageType_ResponseAdapter.list().nullable().toJson(writer, customScalarAdapters, value.imageTypes)
      writer.name("modelVariationSize")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.modelVariationSize)
      writer.name("order")
      // order is a non-null Int on the model, so this always writes a number.
      IntAdapter.toJson(writer, customScalarAdapters, value.order)
      writer.name("modelMeasurement")
      // The wrapper adapters here match the ones used in fromJson, which keeps the write in the
      // same shape as the read.
      ModelMeasurement.obj().nullable().toJson(writer, customScalarAdapters, value.modelMeasurement)
      writer.name("size80")
      // The obj wrapper opens the nested object, Size80.toJson fills it with __typename and the
      // image fields, and the wrapper then closes it.
      Size80.obj(true).nullable().toJson(writer, customScalarAdapters, value.size80)
      writer.name("size200")
      Size200.obj(true).nullable().toJson(writer, customScalarAdapters, value.size200)
      writer.name("size240")
      Size240.obj(true).nullable().toJson(writer, customScalarAdapters, value.size240)
      writer.name("size300")
      Size300.obj(true).nullable().toJson(writer, customScalarAdapters, value.size300)
      writer.name("size322")
      Size322.obj(true).nullable().toJson(writer, customScalarAdapters, value.size322)
      writer.name("size480")
      Size480.obj(true).nullable().toJson(writer, customScalarAdapters, value.size480)
      writer.name("size600")
      Size600.obj(true).nullable().toJson(writer, customScalarAdapters, value.size600)
      writer.name("size1000")
      Size1000.obj(true).nullable().toJson(writer, customScalarAdapters, value.size1000)
      writer.name("size2048")
      Size2048.obj(true).nullable().toJson(writer, customScalarAdapters, value.size2048)
    }
  }
}
