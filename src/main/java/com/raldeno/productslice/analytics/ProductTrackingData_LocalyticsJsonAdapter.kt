/*
 * Converts ProductTrackingData.Localytics to and from a JSON object with ten fixed keys through
 * Moshi. Reading walks the object once and matches each name against the options table by index.
 * Strings go through a nullable string adapter and booleans through a boolean adapter, and a bit
 * mask records which keys appeared. When every key appeared, the primary constructor is called
 * directly; otherwise a cached reflective constructor receives the mask so the class fills in its
 * own defaults for the missing ones. Writing emits all ten keys in the same fixed order.
 */
package com.raldeno.productslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
public class ProductTrackingData_LocalyticsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductTrackingData.Localytics>() {
  /**
   * The order here fixes the indices selectName returns in fromJson: itemId is 0 and sizeModel is
   * 9, and each index n pairs with the mask bit 1 shl n cleared when that key is read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemId", "addedToBag",
      "addedToWishlist", "brandId", "currencyCode", "mainCategoryId", "retailPrice",
      "shippingAndReturnsViewed", "shopTheLook", "sizeModel")

  /**
   * Shared by all seven string properties; because its type is nullable, a JSON null is accepted
   * and still counts as present, so it overrides the property's default.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "itemId")

  /**
   * Shared by the three boolean properties; a null it returns is turned into an unexpectedNull
   * exception in fromJson instead of being stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "addedToBag")

  /**
   * Holds the defaults constructor after its first lookup; volatile so a reference written by one
   * thread is seen by others, though two concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ProductTrackingData.Localytics>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ProductTrackingData.Localytics").append(')')
    }

  override fun fromJson(reader: JsonReader): ProductTrackingData.Localytics {
    // These starting values only matter on the defaults path, where a still-set mask bit makes the
    // class use its own default instead of the value passed.
    var addedToBag: Boolean? = false
    var addedToWishlist: Boolean? = false
    var shippingAndReturnsViewed: Boolean? = false
    // Each bit still set marks a property absent from the JSON, left to its default.
    var mask = -1
    var itemId: String? = null
    var brandId: String? = null
    var currencyCode: String? = null
    var mainCategoryId: String? = null
    var retailPrice: String? = null
    var shopTheLook: String? = null
    var sizeModel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          itemId = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }

        1 -> {
          // Rejects a JSON null for a non-null boolean, building the thrown exception from the
          // property name, JSON name and the reader's position.
          addedToBag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addedToBag",
              "addedToBag", reader)
          mask = mask and 2.inv()
        }

        2 -> {
          addedToWishlist = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("addedToWishlist", "addedToWishlist", reader)
          mask = mask and 4.inv()
        }

        3 -> {
          brandId = stringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

        4 -> {
          currencyCode = stringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

        5 -> {
          mainCategoryId = stringAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }

        6 -> {
          retailPrice = stringAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }

        7 -> {
          shippingAndReturnsViewed = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shippingAndReturnsViewed", "shippingAndReturnsViewed",
                  reader)
          mask = mask and 128.inv()
        }

        8 -> {
          shopTheLook = stringAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }

        9 -> {
          sizeModel = stringAdapter.fromJson(reader)
          mask = mask and 512.inv()
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // skipName drops the unmatched name and skipValue drops the whole value after it, nested
          // objects included, so unknown keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low ten bits are cleared only when every key was read: -1 with bits 1 through 512
    // cleared equals 0xfffffc00. A missing sizeModel leaves bit 512 set, giving 0xfffffe00 and the
    // else branch.
    return if (mask == 0xfffffc00.toInt()) {
      // The casts only unwrap values that can't be null here, since each boolean starts false and
      // a null read throws.
      ProductTrackingData.Localytics(
        itemId = itemId,
        addedToBag = addedToBag as Boolean,
        addedToWishlist = addedToWishlist as Boolean,
        brandId = brandId,
        currencyCode = currencyCode,
        mainCategoryId = mainCategoryId,
        retailPrice = retailPrice,
        shippingAndReturnsViewed = shippingAndReturnsViewed as Boolean,
        shopTheLook = shopTheLook,
        sizeModel = sizeModel
      )
    } else {
      // The parameter list is the ten properties followed by an Int mask and the marker type,
      // matching the constructor Kotlin provides for calls that leave default arguments out.
      val localConstructor: Constructor<ProductTrackingData.Localytics> =
          this.constructorRef ?: ProductTrackingData.Localytics::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing null fills the marker slot, while the mask tells the class which of the ten
      // arguments to replace with defaults.
      localConstructor.newInstance(
          itemId,
          addedToBag,
          addedToWishlist,
          brandId,
          currencyCode,
          mainCategoryId,
          retailPrice,
          shippingAndReturnsViewed,
          shopTheLook,
          sizeModel,
          mask,
          null
      )
    }
  }

  /**
   * Every key is written even when its string value is null; only a null object itself is refused.
   */
  override fun toJson(writer: JsonWriter, value_: ProductTrackingData.Localytics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("itemId")
    stringAdapter.toJson(writer, value_.itemId)
    writer.name("addedToBag")
    booleanAdapter.toJson(writer, value_.addedToBag)
    writer.name("addedToWishlist")
    booleanAdapter.toJson(writer, value_.addedToWishlist)
    writer.name("brandId")
    stringAdapter.toJson(writer, value_.brandId)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value_.currencyCode)
    writer.name("mainCategoryId")
    stringAdapter.toJson(writer, value_.mainCategoryId)
    writer.name("retailPrice")
    stringAdapter.toJson(writer, value_.retailPrice)
    writer.name("shippingAndReturnsViewed")
    booleanAdapter.toJson(writer, value_.shippingAndReturnsViewed)
    writer.name("shopTheLook")
    stringAdapter.toJson(writer, value_.shopTheLook)
    writer.name("sizeModel")
    stringAdapter.toJson(writer, value_.sizeModel)
    writer.endObject()
  }
}
