/*
 * Converts FullPriceFragment objects to and from JSON. FullPriceFragment.fromJson reads the six
 * listed keys, picking each by its index from selectName. It passes the four nested objects to the
 * Currency, Installments, Value and TaxesAndDuties adapters, each wrapped in obj(true).nullable().
 * Each of those wrapper adapters reads __typename, rewinds to the start of the same JSON object
 * and lets a separate fragment adapter read it again, so one JSON object fills both the wrapper
 * and its embedded fragment. toJson follows the same path and writes each wrapper's __typename and
 * its fragment's fields into a single object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object FullPriceFragmentImpl_ResponseAdapter {
  /**
   * Builds a Currency from its __typename plus a CurrencyFragment decoded from the very same JSON
   * object.
   */
  public object Currency : Adapter<com.raldeno.graphql.product.fragment.FullPriceFragment.Currency>
      {
    /**
     * Only __typename is matched here; every other key of the object is read by the fragment
     * adapter after the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Needs a reader that can rewind, which the obj(true) wrapper in FullPriceFragment.fromJson
     * supplies; __typename!! throws when the object has no "__typename" key.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.FullPriceFragment.Currency {
      var __typename: String? = null

      while (true) {
        // selectName reports the position of the next key found in RESPONSE_NAMES, so "__typename"
        // gives 0; any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the fragment's fields from the start of the same object
      reader.rewind()
      val currencyFragment = CurrencyFragmentImpl_ResponseAdapter.CurrencyFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.FullPriceFragment.Currency(
        __typename = __typename!!,
        currencyFragment = currencyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.FullPriceFragment.Currency
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No beginObject or endObject here: the obj wrapper in the caller opens the object, so the
      // fragment's fields are written beside __typename in one JSON object.
      CurrencyFragmentImpl_ResponseAdapter.CurrencyFragment.toJson(writer, customScalarAdapters,
          value.currencyFragment)
    }
  }

  public object FullPriceFragment : Adapter<com.raldeno.graphql.product.fragment.FullPriceFragment> {
    /**
     * The when branches in fromJson match positions in this list, so "tags" must stay at 3 and
     * "paybackPointsQuantity" at 5; reordering one side without the other sends values to the
     * wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("currency", "installments", "value", "tags",
        "taxesAndDuties", "paybackPointsQuantity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.FullPriceFragment {
      // Each field starts null and keeps that value when its key never appears; the constructor
      // accepts null for every field except tags.
      var currency: com.raldeno.graphql.product.fragment.FullPriceFragment.Currency? = null
      var installments: com.raldeno.graphql.product.fragment.FullPriceFragment.Installments? =
          null
      var value: com.raldeno.graphql.product.fragment.FullPriceFragment.Value? = null
      var tags: List<String>? = null
      var taxesAndDuties: com.raldeno.graphql.product.fragment.FullPriceFragment.TaxesAndDuties?
          = null
      var paybackPointsQuantity: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) opens and closes the nested object and reads it in buffered form so the
          // wrapper adapter can rewind; nullable() turns a JSON null into a Kotlin null before the
          // wrapper is called.
          0 -> currency = Currency.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> installments = Installments.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> value = Value.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // tags has no nullable() wrapper, so the list must be present and non-null, and each
          // element must be a non-null string.
          3 -> tags = StringAdapter.list().fromJson(reader, customScalarAdapters)
          4 -> taxesAndDuties = TaxesAndDuties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> paybackPointsQuantity = NullableIntAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // For a JSON object holding only {"tags": []}, the result has an empty tag list and null for
      // the other five fields; without "tags", tags!! throws a NullPointerException.
      return com.raldeno.graphql.product.fragment.FullPriceFragment(
        currency = currency,
        installments = installments,
        value = value,
        tags = tags!!,
        taxesAndDuties = taxesAndDuties,
        paybackPointsQuantity = paybackPointsQuantity
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.FullPriceFragment
    ) {
      // All six keys are written in RESPONSE_NAMES order, and absent nullable values are written
      // as JSON null rather than being left out.
      writer.name("currency")
      Currency.obj(true).nullable().toJson(writer, customScalarAdapters, value.currency)
      writer.name("installments")
      Installments.obj(true).nullable().toJson(writer, customScalarAdapters, value.installments)
      writer.name("value")
      Value.obj(true).nullable().toJson(writer, customScalarAdapters, value.value)
      writer.name("tags")
      NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.tags)
      writer.name("taxesAndDuties")
      TaxesAndDuties.obj(true).nullable().toJson(writer, customScalarAdapters, value.taxesAndDuties)
      writer.name("paybackPointsQuantity")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.paybackPointsQuantity)
    }
  }

  /**
   * Same pattern as Currency: __typename plus a PriceInstallmentsFragment read from the same
   * object after the rewind.
   */
  public object Installments : Adapter<com.raldeno.graphql.product.fragment.FullPriceFragment.Installments>
      {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.FullPriceFragment.Installments {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the fragment's fields from the start of the same object
      reader.rewind()
      val priceInstallmentsFragment =
          PriceInstallmentsFragmentImpl_ResponseAdapter.PriceInstallmentsFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.FullPriceFragment.Installments(
        __typename = __typename!!,
        priceInstallmentsFragment = priceInstallmentsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.FullPriceFragment.Installments
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the object that the caller's obj wrapper opened, next to
      // __typename.
      PriceInstallmentsFragmentImpl_ResponseAdapter.PriceInstallmentsFragment.toJson(writer,
          customScalarAdapters, value.priceInstallmentsFragment)
    }
  }

  /**
   * Same pattern as Currency, with the rest of the object decoded as a TaxesAndDutiesFragment.
   */
  public object TaxesAndDuties : Adapter<com.raldeno.graphql.product.fragment.FullPriceFragment.TaxesAndDuties>
      {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.FullPriceFragment.TaxesAndDuties {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the fragment's fields from the start of the same object
      reader.rewind()
      val taxesAndDutiesFragment =
          TaxesAndDutiesFragmentImpl_ResponseAdapter.TaxesAndDutiesFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.FullPriceFragment.TaxesAndDuties(
        __typename = __typename!!,
        taxesAndDutiesFragment = taxesAndDutiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.FullPriceFragment.TaxesAndDuties
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TaxesAndDutiesFragmentImpl_ResponseAdapter.TaxesAndDutiesFragment.toJson(writer,
          customScalarAdapters, value.taxesAndDutiesFragment)
    }
  }

  /**
   * Same pattern as Currency; the Value's numbers come from a GenericValueFragment read from the
   * same object after the rewind.
   */
  public object Value : Adapter<com.raldeno.graphql.product.fragment.FullPriceFragment.Value> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.raldeno.graphql.product.fragment.FullPriceFragment.Value {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the fragment's fields from the start of the same object
      reader.rewind()
      val genericValueFragment =
          GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader,
          customScalarAdapters)

      return com.raldeno.graphql.product.fragment.FullPriceFragment.Value(
        __typename = __typename!!,
        genericValueFragment = genericValueFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.raldeno.graphql.product.fragment.FullPriceFragment.Value
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // GenericValueFragment writes "formatted" and "raw" without braces, so they share this
      // object with "__typename".
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer,
          customScalarAdapters, value.genericValueFragment)
    }
  }
}
