/*
 * Keeps a recommendation as its untyped content map, with no fields picked out.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A shop recommendation entry, read from its content map. */
@JsonClass(generateAdapter = true)
class Recommendation(val raw: Map<String, Any?>) : BWCustomizable

/**
 * Gives RawJsonAdapter the map constructor and the raw getter as its two ways between model and
 * map.
 */
class RecommendationJsonAdapter(moshi: Moshi) : RawJsonAdapter<Recommendation>(moshi, ::Recommendation, Recommendation::raw)
