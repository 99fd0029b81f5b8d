/*
 * Holds a selling-points title and its items, built from a ProductUSP with the returns item
 * dropped when returns are unavailable, and serializes it with Moshi. The manual generator setting
 * leaves the adapter to the hand-written USPUiStateJsonAdapter, which Moshi finds by name and
 * which reads and writes exactly the title and items fields; each ItemUiState gets a generated
 * adapter.
 */
package com.raldeno.pandakit.usp

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.pandakit.content.models.ProductUSP
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** The unique selling points row and, as a page parameter, its detail page. */
@JsonClass(generateAdapter = true, generator = "manual")
data class USPUiState(
    val title: String,
    val items: List<ItemUiState>
) : Parameterized {
    /** The product's selling points; the returns point only when the product can be returned. */
    constructor(usp: ProductUSP, isReturnAvailable: Boolean) : this(
        usp.title.orEmpty(),
        usp.items.filter { isReturnAvailable || !it.isReturn }
            .map { ItemUiState(it.iconUrl, it.title.orEmpty(), it.contentTitle, it.content.orEmpty()) }
    )

    @JsonClass(generateAdapter = true)
    data class ItemUiState(
        val iconUrl: String?,
        val title: String,
        val contentTitle: String? = null,
        val content: String
    )
}

class USPUiStateJsonAdapter(moshi: Moshi) : JsonAdapter<USPUiState>() {
    /**
     * selectName returns the index into these options, 0 for title and 1 for items, or -1 for any
     * other name.
     */
    private val options = JsonReader.Options.of("title", "items")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val itemsAdapter: JsonAdapter<List<USPUiState.ItemUiState>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, USPUiState.ItemUiState::class.java))

    override fun fromJson(reader: JsonReader): USPUiState {
        var title: String? = null
        var items: List<USPUiState.ItemUiState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a field throws rather than leaving it unset.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                else -> {
                    // Unknown names and their values are skipped, so extra fields in the JSON are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object throws only here, after the whole object has been read;
        // e.g. {"title":"A"} fails for items.
        return USPUiState(
            title ?: throw Util.missingProperty("title", "title", reader),
            items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: USPUiState?) {
        // Null values are rejected, as the message says; nullSafe() wraps the adapter to write
        // them as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
