/*
 * Writes the query's variables as JSON: wishlistId, then wishlistItemId, both as strings. Reading
 * is not supported: fromJson always throws IllegalStateException, since these variables are only
 * sent.
 */
package com.raldeno.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.GetSpecificWishlistItemQuery

object GetSpecificWishlistItemQuery_VariablesAdapter : Adapter<GetSpecificWishlistItemQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSpecificWishlistItemQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetSpecificWishlistItemQuery) {
    // Key order follows the write calls, so the variables object lists wishlistId first.
    writer.name("wishlistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.wishlistId)
    writer.name("wishlistItemId")
    StringAdapter.toJson(writer, customScalarAdapters, value.wishlistItemId)
  }
}
