/*
 * Converts WishListRemoveLocalytics to and from a JSON object with the keys productId,
 * retailPrice, source and merchantId. fromJson accepts the keys in any order, skips unknown ones
 * and records in a bit mask which keys appeared. When all four appeared it calls the primary
 * constructor; otherwise it uses Kotlin's default-argument constructor, so absent parameters take
 * their declared defaults. toJson always writes all four keys in a fixed order.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WishListRemoveLocalyticsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<WishListRemoveLocalytics>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"productId",
		"retailPrice",
		"source",
		"merchantId"
	)

	/**
	 * This nullable String adapter also reads and writes merchantId, since both fields have the
	 * String? type.
	 */
	private val productIdAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java, emptySet(), "productId"
	)

	private val retailPriceAdapter: JsonAdapter<Double?> = moshi.adapter(
		Double::class.javaObjectType, emptySet(), "retailPrice"
	)

	/**
	 * When this adapter reads a JSON null for source, fromJson turns it into an unexpected-null
	 * error.
	 */
	private val sourceAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java, emptySet(), "source"
	)

	/**
	 * Holds the default-argument constructor, found by reflection the first time it is needed and
	 * reused on later calls.
	 */
	@Volatile
	private var constructorRef: Constructor<WishListRemoveLocalytics>? = null

	override fun toString(): String = buildString(46) {
		append("GeneratedJsonAdapter(").append("WishListRemoveLocalytics").append(')')
	}

	override fun fromJson(reader: JsonReader): WishListRemoveLocalytics {
		reader.beginObject()
		var productId: String? = null
		var retailPrice: Double? = null
		var source: String? = null
		var merchantId: String? = null
		// All bits start set, and each key read clears its bit (productId bit 0, retailPrice 1,
		// source 2, merchantId 3), so a bit still set marks a parameter that should take its
		// default.
		var mask0 = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					productId = productIdAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000001.inv()
				}
				1 -> {
					retailPrice = retailPriceAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000002.inv()
				}
				2 -> {
					source = sourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"source",
						"source",
						reader
					)
					mask0 = mask0 and 0x00000004.inv()
				}
				3 -> {
					merchantId = productIdAdapter.fromJson(reader)
					mask0 = mask0 and 0x00000008.inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// For example, if only productId and source are present, the mask is 0xfffffffa rather
		// than 0xfffffff0. The else branch then runs, and bits 1 and 3 make retailPrice and
		// merchantId take their defaults; a missing source likewise keeps its bit set.
		if (mask0 == 0xfffffff0.toInt()) {
			return WishListRemoveLocalytics(productId, retailPrice, source!!, merchantId)
		} else {
			val localConstructor: Constructor<WishListRemoveLocalytics> = this.constructorRef ?:
					WishListRemoveLocalytics::class.java.getDeclaredConstructor(
				String::class.java, Double::class.javaObjectType, String::class.java,
				String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
			return localConstructor.newInstance(
				productId,
				retailPrice,
				source,
				merchantId,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: WishListRemoveLocalytics?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("productId")
		productIdAdapter.toJson(writer, value_.productId)
		writer.name("retailPrice")
		retailPriceAdapter.toJson(writer, value_.retailPrice)
		writer.name("source")
		sourceAdapter.toJson(writer, value_.source)
		writer.name("merchantId")
		productIdAdapter.toJson(writer, value_.merchantId)
		writer.endObject()
	}
}
