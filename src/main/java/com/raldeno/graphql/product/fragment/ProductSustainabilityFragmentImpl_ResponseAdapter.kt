/*
 * Converts the product sustainability fragment between JSON and its Kotlin data classes, three
 * levels deep. The top adapter reads the "consciousness" object. That adapter reads "attributes".
 * The attributes adapter reads "__typename" and then passes the same JSON object to the
 * consciousness attributes connection fragment adapter. Each fromJson reads fields inside an
 * object that its caller's obj() wrapper has opened, and each toJson writes names and values
 * without opening or closing the object itself.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProductSustainabilityFragmentImpl_ResponseAdapter {
  /**
   * Reads one "attributes" object, which carries its own __typename and the nested fragment's
   * fields side by side. It therefore has to read the object twice.
   */
  object Attributes : Adapter<com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Attributes> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Attributes {
      // The local starts as null so that a missing key shows up later: if "__typename" never
      // appears, the !! in the constructor call throws NullPointerException.
      var __typename: String? = null
      while (true) {
        // The loop runs until selectName returns anything other than 0, which happens once no more
        // wanted names are left in this object.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read from the same object, so go back to its start
      reader.rewind()
      // The rewind above only works because Consciousness reads this object through
      // Attributes.obj(true), which gives a buffered reader that can replay the object.
      val consciousnessAttributesConnectionFragment =
          ConsciousnessAttributesConnectionFragmentImpl_ResponseAdapter.ConsciousnessAttributesConnectionFragment.fromJson(reader,
          customScalarAdapters)
      return com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Attributes(
        __typename = __typename!!,
        consciousnessAttributesConnectionFragment = consciousnessAttributesConnectionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Attributes
    ) {
      // The output is one flat object: __typename first, then whatever fields the fragment adapter
      // writes into the same open object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ConsciousnessAttributesConnectionFragmentImpl_ResponseAdapter.ConsciousnessAttributesConnectionFragment.toJson(writer,
          customScalarAdapters, value.consciousnessAttributesConnectionFragment)
    }
  }

  object Consciousness : Adapter<com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Consciousness> {
    val RESPONSE_NAMES: List<String> = listOf(
      "attributes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Consciousness {
      var attributes: com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Attributes? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the attributes object so that Attributes.fromJson can rewind it.
          // nullable() turns a JSON null into a null attributes field.
          0 -> attributes = Attributes.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Consciousness(
        attributes = attributes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Consciousness
    ) {
      writer.name("attributes")
      // Uses the same adapter chain as fromJson, so a null attributes value is written as JSON
      // null.
      Attributes.obj(true).nullable().toJson(writer, customScalarAdapters, value.attributes)
    }
  }

  object ProductSustainabilityFragment : Adapter<com.raldeno.graphql.product.fragment.ProductSustainabilityFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "consciousness"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductSustainabilityFragment {
      var consciousness: com.raldeno.graphql.product.fragment.ProductSustainabilityFragment.Consciousness? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A plain obj() is enough here, because Consciousness.fromJson never rewinds. A missing
          // or null "consciousness" leaves the field null.
          0 -> consciousness = Consciousness.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.ProductSustainabilityFragment(
        consciousness = consciousness
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductSustainabilityFragment
    ) {
      writer.name("consciousness")
      Consciousness.obj().nullable().toJson(writer, customScalarAdapters, value.consciousness)
    }
  }
}
