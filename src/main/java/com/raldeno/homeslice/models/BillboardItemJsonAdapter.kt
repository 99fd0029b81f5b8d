/*
 * Converts BillboardItem to and from a JSON object with the keys title, deepLink, categoryId and
 * imageList. fromJson accepts the keys in any order and skips unknown ones. The first three feed
 * the constructor and are tracked in a bit mask, so absent ones take their Kotlin defaults, while
 * imageList is a mutable property assigned after construction. toJson always writes all four keys.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillboardItemJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardItem>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"title",
		"deepLink",
		"categoryId",
		"imageList"
	)

	/**
	 * Shared by title, deepLink and categoryId, which are all nullable strings.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java, emptySet(), "title"
	)

	private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
		Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "imageList"
	)

	@Volatile
	private var constructorRef: Constructor<BillboardItem>? = null

	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(").append("BillboardItem").append(')')
	}

	override fun fromJson(reader: JsonReader): BillboardItem {
		reader.beginObject()
		var title: String? = null
		var deepLink: String? = null
		var categoryId: String? = null
		var imageList: List<String>? = null
		// mask0 tracks the constructor parameters (bit 0 title, 1 deepLink, 2 categoryId), and
		// mask1 only records whether imageList appeared.
		var mask0 = -1
		var mask1 = 0
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					title = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000001.inv()
				}
				1 -> {
					deepLink = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000002.inv()
				}
				2 -> {
					categoryId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000004.inv()
				}
				3 -> {
					imageList = listOfStringAdapter.fromJson(reader)
					mask1 = 1
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xfffffff8 means all three low bits were cleared, so every constructor argument came
		// from the JSON. For example, a missing categoryId leaves the mask at 0xfffffffc, and the
		// reflective default-argument constructor runs instead.
		val result: BillboardItem = if (mask0 == 0xfffffff8.toInt()) {
			BillboardItem(
				title,
				deepLink,
				categoryId
			)
		} else {
			val localConstructor: Constructor<BillboardItem> = this.constructorRef ?:
					BillboardItem::class.java.getDeclaredConstructor(
				String::class.java, String::class.java, String::class.java,
				Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
			localConstructor.newInstance(
				title,
				deepLink,
				categoryId,
				mask0,
				null
			)
		}
		// Assigned only when the key appeared, so an explicit null overwrites the property while
		// an absent key leaves whatever value the constructor set.
		if (mask1 != 0) {
			result.imageList = imageList
		}
		return result
	}

	override fun toJson(writer: JsonWriter, value_: BillboardItem?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("deepLink")
		stringAdapter.toJson(writer, value_.deepLink)
		writer.name("categoryId")
		stringAdapter.toJson(writer, value_.categoryId)
		writer.name("imageList")
		listOfStringAdapter.toJson(writer, value_.imageList)
		writer.endObject()
	}
}
