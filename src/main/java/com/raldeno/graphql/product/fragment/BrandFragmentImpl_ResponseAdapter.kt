/*
 * Converts BrandFragment to and from JSON with Apollo's JsonReader and JsonWriter. fromJson
 * collects the five fields, in whatever order they arrive, into nullable locals and then builds
 * the data class, failing if a required field was absent. The resourceIdentifier field goes
 * through the ResourceIdentifier adapter, which obj(true) buffers. That adapter reads __typename,
 * rewinds and lets ResourceIdentifierFragment's adapter parse the same object. toJson writes the
 * fields in list order and lets the fragment adapter add its fields after __typename.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object BrandFragmentImpl_ResponseAdapter {
  object BrandFragment : Adapter<com.raldeno.graphql.product.fragment.BrandFragment> {
    /**
     * selectName returns a position in this list, from 0 for description through 4 for
     * resourceIdentifier, matching the when branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("description", "id", "isExclusive", "name",
        "resourceIdentifier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.BrandFragment {
      var description: String? = null
      var id: String? = null
      // Kept nullable so that a missing field can be told apart from false until the check at
      // construction.
      var isExclusive: Boolean? = null
      var name: String? = null
      var resourceIdentifier: com.raldeno.graphql.product.fragment.BrandFragment.ResourceIdentifier? = null
      // Each pass consumes one matched field, and any other selectName result ends the loop; a
      // repeated field keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> isExclusive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> resourceIdentifier = ResourceIdentifier.obj(
              true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.raldeno.graphql.product.fragment.BrandFragment(
        description = description,
        id = id!!,
        isExclusive = isExclusive!!,
        name = name!!,
        resourceIdentifier = resourceIdentifier)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.BrandFragment
    ) {
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isExclusive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isExclusive)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("resourceIdentifier")
      // nullable() writes JSON null for a missing identifier; otherwise obj() wraps the nested
      // adapter's output in an object.
      ResourceIdentifier.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.resourceIdentifier)
    }
  }

  object ResourceIdentifier :
      Adapter<com.raldeno.graphql.product.fragment.BrandFragment.ResourceIdentifier> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.BrandFragment.ResourceIdentifier {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding to the object's start relies on the object having been buffered by obj(true) in
      // BrandFragment's adapter.
      reader.rewind()
      val resourceIdentifierFragment =
          ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.fromJson(reader,
          customScalarAdapters)
      return com.raldeno.graphql.product.fragment.BrandFragment.ResourceIdentifier(
        __typename = __typename!!,
        resourceIdentifierFragment = resourceIdentifierFragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.BrandFragment.ResourceIdentifier
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.toJson(writer,
          customScalarAdapters, value.resourceIdentifierFragment)
    }
  }
}
