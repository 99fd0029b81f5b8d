package com.raldeno.appservice.content

import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.models.Page
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.reflect.KClass

/** Marker of models built from custom content components. */
interface BWCustomizable {
    /** Presentation settings the content editor set on the component. */
    val displayOptions: Map<String, Any?>? get() = null
}

/** Element class of a list field filled from a content list. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class ElementType(val elementClazz: KClass<*>)

/** Maps custom type names to the models their components convert to. */
interface BWTypeProvider {
    val componentTypes: Map<String, KClass<*>>
}

enum class BWTypes(val value: String) {
    CUSTOM("custom"), LIST("list"), IMAGE("image"), VIDEO("video"), HTML("html"),
    LINK("link"), NUMBER("number"), TEXT("text"), UNKNOWN("");

    companion object {
        fun of(value: String?) = entries.firstOrNull { it.value.equals(value, true) } ?: UNKNOWN
    }
}

/** A piece of content as the content service sends it, keeping the raw JSON for conversion. */
@JsonClass(generateAdapter = true)
sealed class BWComponent(val raw: Map<String, Any?>) {
    val type: BWTypes get() = BWTypes.of(raw["type"] as? String)

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun from(raw: Map<String, Any?>): BWComponent = when (BWTypes.of(raw["type"] as? String)) {
            BWTypes.CUSTOM -> BWCustom(raw)
            BWTypes.LIST -> BWList(raw)
            BWTypes.HTML -> BWHtml(raw)
            BWTypes.NUMBER -> BWNumber(raw)
            BWTypes.IMAGE -> BWImage(raw)
            BWTypes.VIDEO -> BWVideo(raw)
            BWTypes.LINK -> BWLink(raw)
            else -> BWOther(raw)
        }
    }
}

class BWCustom(raw: Map<String, Any?>) : BWComponent(raw) {
    val customType: String? get() = raw["customType"] as? String
}

class BWList(raw: Map<String, Any?>) : BWComponent(raw) {
    @Suppress("UNCHECKED_CAST")
    val components: List<BWComponent> by lazy {
        (raw["components"] as? List<Map<String, Any?>>).orEmpty().map(BWComponent::from)
    }
}

class BWHtml(raw: Map<String, Any?>) : BWComponent(raw) {
    val content: String? get() = raw["content"] as? String
}

class BWNumber(raw: Map<String, Any?>) : BWComponent(raw) {
    val value: Double? get() = (raw["value"] as? Number)?.toDouble() ?: (raw["value"] as? String)?.toDoubleOrNull()
}

@JsonClass(generateAdapter = true)
class BWImage(raw: Map<String, Any?>) : BWComponent(raw) {
    val assets: List<BWAsset>? by lazy { BWAsset.listOf(raw["assets"]) }
}

@JsonClass(generateAdapter = true)
class BWVideo(raw: Map<String, Any?>) : BWComponent(raw) {
    val title: String? get() = raw["title"] as? String
    val source: String? get() = raw["source"] as? String
    val assets: List<BWAsset>? by lazy { BWAsset.listOf(raw["assets"]) }
}

@JsonClass(generateAdapter = true)
class BWLink(raw: Map<String, Any?>) : BWComponent(raw) {
    val text: String? get() = raw["text"] as? String
    val href: String? get() = raw["href"] as? String
}

/** Texts and components of unknown type; they are read through [convert]. */
class BWOther(raw: Map<String, Any?>) : BWComponent(raw)

/** One rendition of an image. */
@JsonClass(generateAdapter = true)
class BWAsset(val raw: Map<String, Any?>) {
    enum class Size { XS, SM, MD, LG, XL }

    val size: Size? get() = Size.entries.firstOrNull { it.name.equals(raw["size"] as? String, true) }
    val source: String? get() = raw["source"] as? String
    val url: String? get() = source

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun listOf(value: Any?): List<BWAsset>? = (value as? List<Map<String, Any?>>)?.map(::BWAsset)
    }
}

/** Reads a content value into a class that keeps its raw JSON map. */
open class RawJsonAdapter<T : Any>(
    private val moshi: Moshi,
    private val make: (Map<String, Any?>) -> T,
    private val raw: (T) -> Map<String, Any?>,
) : JsonAdapter<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): T? = (reader.readJsonValue() as? Map<String, Any?>)?.let(make)

    override fun toJson(writer: JsonWriter, value: T?) {
        moshi.adapter(Map::class.java).toJson(writer, value?.let(raw))
    }
}

class BWComponentJsonAdapter(moshi: Moshi) : RawJsonAdapter<BWComponent>(moshi, BWComponent::from, BWComponent::raw)
class BWImageJsonAdapter(moshi: Moshi) : RawJsonAdapter<BWImage>(moshi, ::BWImage, BWImage::raw)
class BWVideoJsonAdapter(moshi: Moshi) : RawJsonAdapter<BWVideo>(moshi, ::BWVideo, BWVideo::raw)
class BWLinkJsonAdapter(moshi: Moshi) : RawJsonAdapter<BWLink>(moshi, ::BWLink, BWLink::raw)
class BWAssetJsonAdapter(moshi: Moshi) : RawJsonAdapter<BWAsset>(moshi, ::BWAsset, BWAsset::raw)

/** A content entry: the components published under one code. */
@JsonClass(generateAdapter = true)
data class BWEntry(val code: String, val components: List<BWComponent> = emptyList())

class BWEntryJsonAdapter(moshi: Moshi) : JsonAdapter<BWEntry>() {
    private val components = moshi.adapter<List<BWComponent>>(Types.newParameterizedType(List::class.java, BWComponent::class.java))

    override fun fromJson(reader: JsonReader): BWEntry {
        var code = ""
        var list: List<BWComponent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "code" -> code = reader.nextString()
                "components" -> list = components.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return BWEntry(code, list.orEmpty())
    }

    override fun toJson(writer: JsonWriter, value: BWEntry?) {
        writer.beginObject().name("code").value(value?.code)
        writer.name("components")
        components.toJson(writer, value?.components)
        writer.endObject()
    }
}

/** A page model built from an entry's components. */
open class BWPage(open val code: String, open val components: List<BWCustomizable>)

/**
 * Plain JSON for a model's adapter: customs become their fields, lists their elements, texts
 * their value; other components stay as they are.
 */
@Suppress("UNCHECKED_CAST")
private fun plain(value: Any?): Any? = when (value) {
    is Map<*, *> -> when (BWTypes.of(value["type"] as? String)) {
        BWTypes.CUSTOM -> plain(value["fields"])
        BWTypes.LIST -> plain(value["components"])
        BWTypes.TEXT -> value["value"]
        else -> value.mapValues { plain(it.value) }
    }
    is List<*> -> value.map(::plain)
    else -> value
}

/** Converts the component to the model, or null when its content does not fit. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> BWComponent.convert(clazz: KClass<T>): T? = when {
    clazz.isInstance(this) -> this as T
    clazz == String::class -> (raw["value"] ?: raw["content"]) as? T
    else -> runCatching { moshi.adapter(clazz.java).fromJsonValue(plain(raw)) }.getOrNull()
}

inline fun <reified T : Any> BWComponent.convert(): T? = convert(T::class)

/** Components of the entry with the code, or of the first entry when no code is given. */
fun Page<BWEntry>.pageToComponents(code: String? = null): List<BWComponent>? =
    (if (code == null) entries.firstOrNull() else entries.firstOrNull { it.code == code })?.components

@JvmName("componentsOf")
fun pageToComponents(page: Page<BWEntry>, code: String? = null): List<BWComponent>? = page.pageToComponents(code)

/** Content types of the content search. */
enum class ContentType(val value: String) {
    VIEWS("views"),
    WIDGETS("widgets");

    override fun toString(): String = value
}
