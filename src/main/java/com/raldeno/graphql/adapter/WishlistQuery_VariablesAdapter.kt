/*
 * Writes the wishlist query's variables as JSON: wishlistId always, as a string, and entries only
 * when the caller set it. fromJson always throws, since variables are only written.
 */
package com.raldeno.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.raldeno.graphql.WishlistQuery

object WishlistQuery_VariablesAdapter : Adapter<WishlistQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WishlistQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WishlistQuery) {
    writer.name("wishlistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.wishlistId)
    // An absent Optional leaves the entries key out entirely; a Present holding null writes
    // entries as null.
    if (value.entries is Optional.Present) {
      writer.name("entries")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.entries)
    }
  }
}
