/*
 * Converts AddressFormTrackingData.Localytics to and from JSON with Moshi under the single key
 * useAsBillingEnteredstatus. Reading walks the object, skips unknown names and tracks which fields
 * were absent in a bitmask. It then builds the instance through the constructor that takes that
 * mask, so absent fields keep the class default. Writing emits the one key every time and rejects
 * a null value.
 */
package com.raldeno.accountslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AddressFormTrackingData_LocalyticsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddressFormTrackingData.Localytics>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("useAsBillingEnteredstatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "useAsBillingEnteredstatus")

  @Volatile
  private var constructorRef: Constructor<AddressFormTrackingData.Localytics>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AddressFormTrackingData.Localytics)"

  override fun fromJson(reader: JsonReader): AddressFormTrackingData.Localytics {
    var useAsBillingEnteredstatus: Boolean? = false
    // A set bit means the constructor uses the default for that parameter. Reading the key clears
    // bit 0, so -1 becomes -2 and the parsed value is used instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the key is rejected rather than treated as absent.
          useAsBillingEnteredstatus = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("useAsBillingEnteredstatus", "useAsBillingEnteredstatus", reader)
          // Clear the default-value bit so the read value is used
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The reflective lookup normally runs once, and the volatile field shares the result across
    // threads. Two threads racing here would only repeat the lookup.
    val localClassConstructor = constructorRef ?: AddressFormTrackingData.Localytics::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localClassConstructor.newInstance(
        useAsBillingEnteredstatus,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AddressFormTrackingData.Localytics?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("useAsBillingEnteredstatus")
    booleanAdapter.toJson(writer, value.useAsBillingEnteredstatus)
    writer.endObject()
  }
}
