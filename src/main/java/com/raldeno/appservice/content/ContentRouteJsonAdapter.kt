/*
 * Converts ContentRoute to and from a JSON object with Moshi. fromJson reads the object's keys
 * once, matches each against a fixed option list by index, and stores values in local variables.
 * After the object closes, it builds the route and fails if name, template or url never appeared.
 * toJson writes all eight keys in a fixed order, optional ones included. Adapters for strings,
 * lists and the redirect are requested from the Moshi instance once, in the constructor.
 */
package com.raldeno.appservice.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentRouteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentRoute>() {
    /**
     * selectName returns an index into this list, so the order must match the when branches in
     * fromJson: name is 0 and redirect is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "template", "url",
        "culture", "routeTags", "defaults", "context", "redirect")
    /**
     * Name, template and url all share this adapter because each is a String; fromJson rejects a
     * null result.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "name")
    private val cultureAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
        "culture")
    /**
     * Types.newParameterizedType builds List<String> so Moshi picks a list adapter with String
     * elements; List::class.java alone would lose the element type.
     */
    private val routeTagsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
            "routeTags")
    private val defaultsAdapter: JsonAdapter<List<ContentRoute.RouteDefault>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ContentRoute.RouteDefault::class.java), setOf(), "defaults")
    private val contextAdapter: JsonAdapter<List<ContentRoute.RouteContext>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ContentRoute.RouteContext::class.java), setOf(), "context")
    private val redirectAdapter: JsonAdapter<ContentRoute.Redirect?> =
        moshi.adapter(ContentRoute.Redirect::class.java, setOf(), "redirect")

    override fun fromJson(reader: JsonReader): ContentRoute {
        // Each slot stays null until its key is read; a repeated key overwrites the earlier value.
        var name: String? = null
        var template: String? = null
        var url: String? = null
        var culture: String? = null
        var routeTags: List<String>? = null
        var defaults: List<ContentRoute.RouteDefault>? = null
        var context: List<ContentRoute.RouteContext>? = null
        var redirect: ContentRoute.Redirect? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails here with unexpectedNull, which is distinct
                // from an absent key, which fails later with missingProperty.
                0 -> name = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> template = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
                    "template", reader)
                2 -> url = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                // Optional fields treat null and absence alike: both leave the property null.
                3 -> culture = cultureAdapter.fromJson(reader)
                4 -> routeTags = routeTagsAdapter.fromJson(reader)
                5 -> defaults = defaultsAdapter.fromJson(reader)
                6 -> context = contextAdapter.fromJson(reader)
                7 -> redirect = redirectAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key and skipValue the whole
                    // value, nested objects included, so the reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"a","url":"/a"} reaches here with template still null and throws
        // missingProperty for template.
        return ContentRoute(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            template = template ?: throw Util.missingProperty("template", "template", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            culture = culture,
            routeTags = routeTags,
            defaults = defaults,
            context = context,
            redirect = redirect
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentRoute?) {
        if (value_ == null) {
            // A null route is refused rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("template")
        nameAdapter.toJson(writer, value_.template)
        writer.name("url")
        nameAdapter.toJson(writer, value_.url)
        // Optional keys are written unconditionally, so the key appears even when the property is
        // null.
        writer.name("culture")
        cultureAdapter.toJson(writer, value_.culture)
        writer.name("routeTags")
        routeTagsAdapter.toJson(writer, value_.routeTags)
        writer.name("defaults")
        defaultsAdapter.toJson(writer, value_.defaults)
        writer.name("context")
        contextAdapter.toJson(writer, value_.context)
        writer.name("redirect")
        redirectAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ContentRoute" + ")"
    }
}
