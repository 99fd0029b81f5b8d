/*
 * Wraps a designer's raw content map and reads each field when it is accessed.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A designer shown in a brand zone, read from its content map. */
@JsonClass(generateAdapter = true)
class Designer(val raw: Map<String, Any?>) : BWCustomizable {
    /**
     * Accepts either a JSON number or a numeric string, so 12.0 and "12" both give 12; any other
     * value gives null.
     */
    val id: Int? get() = raw["id"].let { (it as? Number)?.toInt() ?: (it as? String)?.toIntOrNull() }
    val name: String? get() = raw["name"] as? String
    val subTitle: String? get() = raw["subTitle"] as? String
    val description: String? get() = raw["description"] as? String

    /**
     * A nested map becomes a BWMedia; any other value gives null.
     */
    @Suppress("UNCHECKED_CAST")
    val media: BWMedia? get() = (raw["media"] as? Map<String, Any?>)?.let(::BWMedia)
}

class DesignerJsonAdapter(moshi: Moshi) : RawJsonAdapter<Designer>(moshi, ::Designer, Designer::raw)
