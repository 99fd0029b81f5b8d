/*
 * Converts WishListLocalytics to and from a JSON object with Moshi. fromJson matches each key by
 * its position in options, reads the value through a delegate adapter and clears one mask bit per
 * key seen. If all four keys came in it calls the plain constructor; otherwise it calls a cached
 * reflective default-argument constructor. toJson writes all four names in a fixed order.
 */
package com.raldeno.homeslice.analytics

import java.lang.reflect.Constructor

class WishListLocalyticsJsonAdapter(moshi: com.squareup.moshi.Moshi) :
	com.squareup.moshi.JsonAdapter<com.raldeno.homeslice.analytics.WishListLocalytics>() {

	/**
	 * The name order fixes the indices selectName returns: 0 is itemId, 1 retailPrice, 2 source
	 * and 3 merchantId.
	 */
	private val options: com.squareup.moshi.JsonReader.Options =
		com.squareup.moshi.JsonReader.Options.of("itemId", "retailPrice", "source", "merchantId")

	/**
	 * This nullable String adapter is also used for merchantId in both directions.
	 */
	private val itemIdAdapter: com.squareup.moshi.JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "itemId")

	private val retailPriceAdapter: com.squareup.moshi.JsonAdapter<Double?> =
		moshi.adapter(Double::class.javaObjectType, emptySet(), "retailPrice")

	private val sourceAdapter: com.squareup.moshi.JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "source")

	/**
	 * Filled on the first use of the default-argument path, then reused; concurrent first calls
	 * may each look it up and store an equal constructor.
	 */
	@Volatile
	private var constructorRef: Constructor<com.raldeno.homeslice.analytics.WishListLocalytics>? = null

	override fun fromJson(reader: com.squareup.moshi.JsonReader): com.raldeno.homeslice.analytics.WishListLocalytics {
		reader.beginObject()

		var itemId: String? = null
		var retailPrice: Double? = null
		var source: String? = null
		var merchantId: String? = null
		// Cleared bits mark defaultable constructor parameters that were present in the JSON
		var mask0 = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it and its value.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					itemId = itemIdAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					retailPrice = retailPriceAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					// A JSON null for source throws here, while an absent key leaves source null
					// and its bit set.
					source = sourceAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("source", "source", reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					merchantId = itemIdAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				else -> Unit
			}
		}
		reader.endObject()
		// All four low bits cleared means every key was present, so source was assigned a non-null
		// value and the cast holds. For example, only itemId and source give 0xfffffffa, which
		// takes the else branch.
		return if (mask0 == 0xfffffff0.toInt()) {
			com.raldeno.homeslice.analytics.WishListLocalytics(
				itemId,
				retailPrice,
				source as String,
				merchantId
			)
		} else {
			// The synthetic constructor takes the four values plus the mask and a marker; each set
			// bit tells it to use that parameter's declared default.
			val constructor = constructorRef ?: com.raldeno.homeslice.analytics.WishListLocalytics::class.java.getDeclaredConstructor(
				String::class.java,
				Double::class.javaObjectType,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { constructorRef = it }
			constructor.newInstance(
				itemId,
				retailPrice,
				source,
				merchantId,
				mask0,
				null
			)
		}
	}

	override fun toJson(
		writer: com.squareup.moshi.JsonWriter,
		value_: com.raldeno.homeslice.analytics.WishListLocalytics?
	) {
		// Null objects are rejected here; callers that need to write null wrap this adapter with
		// nullSafe().
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("itemId")
		itemIdAdapter.toJson(writer, value_.itemId)
		writer.name("retailPrice")
		retailPriceAdapter.toJson(writer, value_.retailPrice)
		writer.name("source")
		sourceAdapter.toJson(writer, value_.source)
		writer.name("merchantId")
		itemIdAdapter.toJson(writer, value_.merchantId)
		writer.endObject()
	}

	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("WishListLocalytics").append(')')
	}
}
