/*
 * Converts JSON to and from PriceInstallmentsFragment. The outer adapter reads quantity and value
 * in whatever order they arrive. It hands the value object to the Value adapter through a buffered
 * obj(true) wrapper. The Value adapter reads __typename, rewinds that buffered object and passes
 * it whole to the GenericValueFragment adapter, so both read the same fields. Writing mirrors
 * this: the fragment's fields are written into the same object as __typename.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PriceInstallmentsFragmentImpl_ResponseAdapter {
  object PriceInstallmentsFragment : Adapter<com.raldeno.graphql.product.fragment.PriceInstallmentsFragment> {
    val RESPONSE_NAMES: List<String> = listOf("quantity", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.PriceInstallmentsFragment {
      var _quantity: Int? = null
      var _value: com.raldeno.graphql.product.fragment.PriceInstallmentsFragment.Value? = null
      // Loops until selectName yields an index that matches no branch, which happens once the
      // object has no more listed fields; selectName skips names that are not in RESPONSE_NAMES.
      do {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            _quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          }

          1 -> {
            // obj(true) buffers the nested object so Value.fromJson can rewind it.
            _value = Value.obj(true).fromJson(reader, customScalarAdapters)
          }

          else -> break
        }
      } while(true)

      // A missing key leaves its variable null and the !! throws; for example, {"quantity": 3} on
      // its own fails here.
      return com.raldeno.graphql.product.fragment.PriceInstallmentsFragment(
        quantity = _quantity!!,value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, `value`: com.raldeno.graphql.product.fragment.PriceInstallmentsFragment,
    ) {
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
      writer.name("value")
      Value.obj(true).toJson(writer, customScalarAdapters, value.value)
    }
  }

  object Value : Adapter<com.raldeno.graphql.product.fragment.PriceInstallmentsFragment.Value> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.PriceInstallmentsFragment.Value {
      var __typename0: String? = null
      do {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename0 = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      } while(true)
      // Without the rewind, the fragment adapter would start after __typename. The rewind relies
      // on obj(true) having buffered the reader.
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader,
          customScalarAdapters)
      // This is checked after the fragment read, so a missing __typename throws here only if the
      // fragment adapter has not already failed.
      val __typename = __typename0!!

      return com.raldeno.graphql.product.fragment.PriceInstallmentsFragment.Value(
        __typename = __typename,
          genericValueFragment = genericValueFragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.PriceInstallmentsFragment.Value,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's fields land in the same object
      // beside __typename.
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer,
          customScalarAdapters, value.genericValueFragment)
    }
  }
}
