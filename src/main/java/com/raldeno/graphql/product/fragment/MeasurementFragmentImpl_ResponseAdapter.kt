/*
 * Converts MeasurementFragment to and from JSON, handing the imperial and metric sub-objects to
 * the Imperial and Metric adapters. Those two adapters read __typename, then rewind the reader and
 * pass the same object to GenericValueFragment's adapter, so both values come from one JSON
 * object. Writing mirrors this: __typename comes first, then the fragment's output in the same
 * object. Imperial and Metric differ only in the type they build.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raldeno.graphql.product.type.MeasurementType
import com.raldeno.graphql.product.type.adapter.MeasurementType_ResponseAdapter

/**
 * @see [com.raldeno.graphql.product.fragment.MeasurementFragment]
 */
object MeasurementFragmentImpl_ResponseAdapter {
  object MeasurementFragment : Adapter<com.raldeno.graphql.product.fragment.MeasurementFragment> {
    /**
     * Positions here match the when branches in fromJson: 0 is name, 1 is type, 2 is imperial and
     * 3 is metric.
     */
    val RESPONSE_NAMES: List<String> = listOf("name", "type", "imperial", "metric")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.MeasurementFragment {
      var _name: String? = null
      var _type: MeasurementType? = null
      var _imperial: com.raldeno.graphql.product.fragment.MeasurementFragment.Imperial? = null
      var _metric: com.raldeno.graphql.product.fragment.MeasurementFragment.Metric? = null
      loop@ while (true) {
        // Fields may arrive in any order, a duplicate overwrites the earlier value, and any result
        // outside 0..3 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = MeasurementType_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          // obj(true) buffers the nested object so the Imperial adapter can rewind over it, and
          // nullable() turns a JSON null into a null Imperial.
          2 -> _imperial =
              Imperial.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> _metric = Metric.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // name and type are required, so if either was absent, !! throws a NullPointerException
      // instead of building a partial object.
      return com.raldeno.graphql.product.fragment.MeasurementFragment(
        name = _name!!,
        type = _type!!,
        imperial = _imperial,
        metric = _metric
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.MeasurementFragment
    ) {
      // Output order is name, type, imperial, metric, and the surrounding object is opened by the
      // caller, not here.
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("type")
      MeasurementType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("imperial")
      // A null imperial or metric is written as JSON null through nullable().
      Imperial.obj(true).nullable().toJson(writer, customScalarAdapters, value.imperial)
      writer.name("metric")
      Metric.obj(true).nullable().toJson(writer, customScalarAdapters, value.metric)
    }
  }

  object Imperial : Adapter<com.raldeno.graphql.product.fragment.MeasurementFragment.Imperial> {
    /**
     * Only __typename is read directly here, and the rest of the object is read by
     * GenericValueFragment's adapter after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.MeasurementFragment.Imperial {
      var __typename: String? = null
      loop@ while (true) {
        // Any result other than 0 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Moves back to the start of the buffered object so that the fragment adapter reads the
      // whole object from its beginning; the obj(true) wrapper used by the caller provides that
      // buffer.
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader, customScalarAdapters)
      // __typename is required, so an object without it throws at !!.
      return com.raldeno.graphql.product.fragment.MeasurementFragment.Imperial(
        __typename!!,
          genericValueFragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.MeasurementFragment.Imperial
    ) {
      // __typename is written before the fragment's fields, and both go into the object opened by
      // the obj(true) wrapper.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer,
          customScalarAdapters, value.genericValueFragment)
    }
  }

  /**
   * Follows the same reading and writing steps as Imperial, but produces a Metric.
   */
  object Metric : Adapter<com.raldeno.graphql.product.fragment.MeasurementFragment.Metric> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.MeasurementFragment.Metric {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Same rewind as in Imperial, needed so the fragment adapter reads this object from its
      // start.
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.MeasurementFragment.Metric(
        __typename!!,
          genericValueFragment)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.raldeno.graphql.product.fragment.MeasurementFragment.Metric
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer,
          customScalarAdapters, value.genericValueFragment)
    }
  }
}
