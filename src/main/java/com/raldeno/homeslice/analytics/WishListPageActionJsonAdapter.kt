/*
 * Converts WishListPageAction to and from a JSON object with Moshi. fromJson reads known keys by
 * their index in options and skips all others. tid and uniqueViewId are required, and `val` is
 * tracked in a mask bit because it alone has a default. moduleType stays null when its key is
 * absent. The object is built straight through the constructor when `val` was seen, and otherwise
 * through a cached reflective default-argument constructor.
 */
package com.raldeno.homeslice.analytics

import java.lang.reflect.Constructor

class WishListPageActionJsonAdapter(moshi: com.squareup.moshi.Moshi) :
	com.squareup.moshi.JsonAdapter<com.raldeno.homeslice.analytics.WishListPageAction>() {

	/**
	 * Indices 0 to 3 map to tid, uniqueViewId, val and moduleType in the when below.
	 */
	private val options: com.squareup.moshi.JsonReader.Options =
		com.squareup.moshi.JsonReader.Options.of("tid", "uniqueViewId", "val", "moduleType")

	/**
	 * Adapter for the primitive int type; the null check below turns a JSON null for tid into an
	 * error.
	 */
	private val tidAdapter: com.squareup.moshi.JsonAdapter<Int> =
		moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "tid")

	private val uniqueViewIdAdapter: com.squareup.moshi.JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "uniqueViewId")

	/**
	 * Shared by `val` and moduleType, both nullable strings.
	 */
	private val valAdapter: com.squareup.moshi.JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "val")

	@Volatile
	private var constructorRef: Constructor<com.raldeno.homeslice.analytics.WishListPageAction>? = null

	override fun fromJson(reader: com.squareup.moshi.JsonReader): com.raldeno.homeslice.analytics.WishListPageAction {
		reader.beginObject()

		var tid: Int? = null
		var uniqueViewId: String? = null
		var `val`: String? = null
		var moduleType: String? = null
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
					// tid clears no mask bit because it has no default; its absence is caught
					// after the loop by missingProperty.
					tid = tidAdapter.fromJson(
						reader
					) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("tid", "tid", reader)
				}
				1 -> {
					uniqueViewId = uniqueViewIdAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
				}
				2 -> {
					`val` = valAdapter.fromJson(reader)
					// Bit 2 matches `val`'s place as the third constructor parameter.
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					moduleType = valAdapter.fromJson(reader)
				}
				else -> Unit
			}
		}
		reader.endObject()
		// -5 is 0xfffffffb, with only bit 2 cleared, meaning `val` arrived; a missing `val` leaves
		// -1 and takes the default path.
		return if (mask0 == -5) {
			com.raldeno.homeslice.analytics.WishListPageAction(
				tid = tid ?: throw com.squareup.moshi.internal.Util.missingProperty("tid", "tid", reader),
				uniqueViewId = uniqueViewId ?: throw com.squareup.moshi.internal.Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
				`val` = `val`,
				moduleType = moduleType
			)
		} else {
			val constructor = constructorRef ?: com.raldeno.homeslice.analytics.WishListPageAction::class.java.getDeclaredConstructor(
				Int::class.javaPrimitiveType,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { constructorRef = it }
			// tid and uniqueViewId are checked on both paths, so if either is missing the call
			// throws before any instance is made.
			constructor.newInstance(
				tid ?: throw com.squareup.moshi.internal.Util.missingProperty("tid", "tid", reader),
				uniqueViewId ?: throw com.squareup.moshi.internal.Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
				`val`,
				moduleType,
				mask0,
				null
			)
		}
	}

	override fun toJson(
		writer: com.squareup.moshi.JsonWriter,
		value_: com.raldeno.homeslice.analytics.WishListPageAction?
	) {
		// Null objects are rejected here; wrap the adapter with nullSafe() to write null.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("tid")
		tidAdapter.toJson(writer, value_.tid)
		writer.name("uniqueViewId")
		uniqueViewIdAdapter.toJson(writer, value_.uniqueViewId)
		writer.name("val")
		valAdapter.toJson(writer, value_.`val`)
		writer.name("moduleType")
		valAdapter.toJson(writer, value_.moduleType)
		writer.endObject()
	}

	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("WishListPageAction").append(')')
	}
}
