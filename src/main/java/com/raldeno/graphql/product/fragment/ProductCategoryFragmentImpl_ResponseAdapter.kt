/*
 * Converts JSON to and from ProductCategoryFragment. The outer adapter collects id, name and
 * resourceIdentifier in any order. It then requires id and name but lets resourceIdentifier stay
 * null. A present resourceIdentifier object is buffered by obj(true), so the ResourceIdentifier
 * adapter can read __typename, rewind and hand the same object to the ResourceIdentifierFragment
 * adapter. Writing emits every field, including an explicit null for an absent resourceIdentifier,
 * and places the fragment's fields beside __typename.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProductCategoryFragmentImpl_ResponseAdapter {
  object ProductCategoryFragment : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragment> {
    val RESPONSE_NAMES: List<String> = listOf("id", "name", "resourceIdentifier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.ProductCategoryFragment {
      var _id: String? = null
      var _name: String? = null
      // This stays null both when the key is absent and when its JSON value is null; neither case
      // throws, unlike id and name.
      var _resourceIdentifier: com.raldeno.graphql.product.fragment.ProductCategoryFragment.ResourceIdentifier? = null
      // selectName returns an index into RESPONSE_NAMES for each known key and skips unknown ones.
      // Any other result ends the loop once the object is exhausted.
      do {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            _id = StringAdapter.fromJson(reader, customScalarAdapters)
          }

          1 -> {
            _name = StringAdapter.fromJson(reader, customScalarAdapters)
          }

          2 -> {
            // nullable() returns null for a JSON null without calling the wrapped adapter. For a
            // present object, obj(true) buffers it so the nested adapter can rewind.
            _resourceIdentifier = ResourceIdentifier.obj(true).nullable().fromJson(reader, customScalarAdapters)
          }

          else -> break
        }
      } while(true)

      // id and name are required: a response such as {"id": "7"} with no name throws at _name!!.
      return com.raldeno.graphql.product.fragment.ProductCategoryFragment(
        id = _id!!,name = _name!!,resourceIdentifier = _resourceIdentifier
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("resourceIdentifier")
      // For a null resourceIdentifier this writes a JSON null under the key rather than omitting
      // it.
      ResourceIdentifier.obj(true).nullable().toJson(writer, customScalarAdapters, value.resourceIdentifier)
    }
  }

  object ResourceIdentifier : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragment.ResourceIdentifier> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.ProductCategoryFragment.ResourceIdentifier {
      var __typename0: String? = null
      do {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename0 = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      } while(true)
      // This rewinds to the start of the buffered object, so the fragment adapter reads it from
      // the first field with __typename included.
      reader.rewind()
      val resourceIdentifierFragment = ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.fromJson(reader,
          customScalarAdapters)
      // This is checked after the fragment read, so an object lacking __typename throws here only
      // if the fragment adapter has not already failed.
      val __typename = __typename0!!

      return com.raldeno.graphql.product.fragment.ProductCategoryFragment.ResourceIdentifier(
        __typename = __typename,
          resourceIdentifierFragment = resourceIdentifierFragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragment.ResourceIdentifier,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes into the current object, so its fields sit alongside
      // __typename with no nested key.
      ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.toJson(writer,
          customScalarAdapters, value.resourceIdentifierFragment)
    }
  }
}
