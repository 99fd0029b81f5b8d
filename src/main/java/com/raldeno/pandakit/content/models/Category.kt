package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A sales landing category entry, read from its content map. */
@JsonClass(generateAdapter = true)
class Category(val raw: Map<String, Any?>) : BWCustomizable

class CategoryJsonAdapter(moshi: Moshi) : RawJsonAdapter<Category>(moshi, ::Category, Category::raw)
