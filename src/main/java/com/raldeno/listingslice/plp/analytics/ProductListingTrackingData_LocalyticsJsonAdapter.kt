/*
 * Reads and writes the Localytics analytics payload, eight optional fields made of seven strings
 * and one Int count, as a JSON object via Moshi. fromJson records in an Int bitmask which keys
 * appeared. When all eight appeared it calls the primary constructor directly. Otherwise it looks
 * up Kotlin's defaults-aware constructor once, caches it in constructorRef, and lets the mask
 * choose which parameters take their declared defaults. toJson writes all eight keys in a fixed
 * order.
 */
package com.raldeno.listingslice.plp.analytics

import com.raldeno.listingslice.plp.analytics.ProductListingTrackingData.Localytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductListingTrackingData_LocalyticsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Localytics>() {

  /**
   * The index of each name here is the bit cleared in localMask: searchTitle is bit 0,
   * addedToWishlistCount is bit 5 and userBenefits is bit 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchTitle", "categoryId",
      "boutiqueId", "brandId", "setId", "addedToWishlistCount", "entryType", "userBenefits")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchTitle")

  /**
   * The boxed Integer type matches the nullable Int? property on Localytics.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "addedToWishlistCount")

  /**
   * Volatile makes a constructor cached by one thread visible to others. A race only repeats the
   * lookup, since every lookup finds the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Localytics>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ProductListingTrackingData.Localytics"})"

  override fun fromJson(reader: JsonReader): Localytics {
    // Each cleared bit marks a property that was present in the JSON.
    var localMask = -1
    var searchTitle: String? = null
    var categoryId: String? = null
    var boutiqueId: String? = null
    var brandId: String? = null
    var setId: String? = null
    var addedToWishlistCount: Int? = null
    var entryType: String? = null
    var userBenefits: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with a JSON null still clears its bit, so null is passed through instead
          // of the declared default.
          searchTitle = stringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          categoryId = stringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
        2 -> {
          boutiqueId = stringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffb.toInt()
        }
        3 -> {
          brandId = stringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffff7.toInt()
        }
        4 -> {
          setId = stringAdapter.fromJson(reader)
          localMask = localMask and 0xffffffef.toInt()
        }
        5 -> {
          addedToWishlistCount = intAdapter.fromJson(reader)
          localMask = localMask and 0xffffffdf.toInt()
        }
        6 -> {
          entryType = stringAdapter.fromJson(reader)
          localMask = localMask and 0xffffffbf.toInt()
        }
        7 -> {
          userBenefits = stringAdapter.fromJson(reader)
          localMask = localMask and 0xffffff7f.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when bits 0 to 7 are all cleared, meaning every key appeared. For
    // example, if only searchTitle and brandId arrived, the mask is -1 with bits 0 and 3 cleared,
    // 0xfffffff6, so the reflective branch runs.
    if (localMask == 0xffffff00.toInt()) {
      return Localytics(searchTitle, categoryId, boutiqueId, brandId, setId, addedToWishlistCount,
          entryType, userBenefits)
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<Localytics>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter types are the eight properties in order, then the Int mask, then the
        // marker type. They must match Localytics's declared properties exactly, or
        // getDeclaredConstructor throws NoSuchMethodException.
        localConstructor =
            Localytics::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Each bit still set in localMask makes the constructor use that parameter's default instead
      // of the passed value. The trailing null fills the marker slot.
      return localConstructor.newInstance(searchTitle, categoryId, boutiqueId, brandId, setId,
          addedToWishlistCount, entryType, userBenefits, localMask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Localytics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchTitle")
    stringAdapter.toJson(writer, value_.searchTitle)
    writer.name("categoryId")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("boutiqueId")
    stringAdapter.toJson(writer, value_.boutiqueId)
    writer.name("brandId")
    stringAdapter.toJson(writer, value_.brandId)
    writer.name("setId")
    stringAdapter.toJson(writer, value_.setId)
    writer.name("addedToWishlistCount")
    intAdapter.toJson(writer, value_.addedToWishlistCount)
    writer.name("entryType")
    stringAdapter.toJson(writer, value_.entryType)
    writer.name("userBenefits")
    stringAdapter.toJson(writer, value_.userBenefits)
    writer.endObject()
  }
}
