/*
 * Converts the JSON of a sale price fragment to SalePriceFragment objects and back, using Apollo's
 * adapter interface. The SalePriceFragment adapter reads its eight fields in whatever order they
 * arrive. It hands each nested object to one of six small wrapper adapters. Each wrapper reads
 * only __typename, rewinds the reader and passes the same object to another fragment's adapter, so
 * the typename and that fragment's fields share one flat JSON object. Writing mirrors this: the
 * top-level adapter emits its fields in a fixed order, and each wrapper writes __typename and then
 * lets the fragment adapter write its fields into the same open object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Groups the adapters; none of them holds state, so each one is a shared singleton object.
 */
public object SalePriceFragmentImpl_ResponseAdapter {
  /**
   * Reads and writes the currency object; the nested fragment's fields are not under a separate
   * key but sit beside __typename in the same object.
   */
  public object Currency : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment.Currency> {
    /**
     * selectName maps each key to its index in this list; keys not listed are skipped, and the end
     * of the object gives -1, which falls into the else branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment.Currency {
      var typeName: kotlin.String? = null
      while (true) {
        // Loops until selectName returns -1; a repeated __typename key overwrites the earlier
        // value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment's own fields
      reader.rewind()
      // The rewind above relies on the buffering that obj(true) sets up at the call sites; without
      // it, the fragment adapter would find the reader already at the end of the object.
      val currencyFragment = CurrencyFragmentImpl_ResponseAdapter.CurrencyFragment.fromJson(reader, customScalarAdapters)
      // typeName!! throws NullPointerException when the object carried no __typename key, so that
      // key is required.
      return com.raldeno.graphql.product.fragment.SalePriceFragment.Currency(
        __typename = typeName!!,
        currencyFragment = currencyFragment
      )
    }

    /**
     * No beginObject here: the caller, through obj(true), has already opened the object, so
     * __typename and the fragment's fields land in one object, matching the flat layout fromJson
     * reads.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment.Currency) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CurrencyFragmentImpl_ResponseAdapter.CurrencyFragment.toJson(writer, customScalarAdapters, value.currencyFragment)
    }
  }

  /**
   * Same read-rewind-delegate pattern as Currency, but the fields come from GenericValueFragment,
   * which FullPriceValue and Value also use, so changing that fragment affects all three wrappers.
   */
  public object DiscountPercentage : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment.DiscountPercentage> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment.DiscountPercentage {
      var typeName: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment's own fields
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.SalePriceFragment.DiscountPercentage(
        __typename = typeName!!,
        genericValueFragment = genericValueFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment.DiscountPercentage) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer, customScalarAdapters, value.genericValueFragment)
    }
  }

  public object FullPriceValue : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment.FullPriceValue> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment.FullPriceValue {
      var typeName: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment's own fields
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.SalePriceFragment.FullPriceValue(
        __typename = typeName!!,
        genericValueFragment = genericValueFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment.FullPriceValue) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer, customScalarAdapters, value.genericValueFragment)
    }
  }

  /**
   * Same pattern, delegating to PriceInstallmentsFragment for the installment fields.
   */
  public object Installments : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment.Installments> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment.Installments {
      var typeName: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment's own fields
      reader.rewind()
      // PriceInstallmentsFragment reads from the rewound reader, so it sees __typename again as
      // well as its own keys.
      val priceInstallmentsFragment = PriceInstallmentsFragmentImpl_ResponseAdapter.PriceInstallmentsFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.SalePriceFragment.Installments(
        __typename = typeName!!,
        priceInstallmentsFragment = priceInstallmentsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment.Installments) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PriceInstallmentsFragmentImpl_ResponseAdapter.PriceInstallmentsFragment.toJson(writer, customScalarAdapters, value.priceInstallmentsFragment)
    }
  }

  /**
   * Adapter for the fragment itself; it does not open or close an object, so the caller supplies
   * the enclosing object.
   */
  public object SalePriceFragment : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment> {
    /**
     * The order of names fixes the indices the when below matches on: for example, a key currency
     * yields 2 and goes to the Currency adapter, and tags yields 5.
     */
    public val RESPONSE_NAMES: List<String> = listOf("fullPriceValue", "discountPercentage", "currency", "installments", "value", "tags", "taxesAndDuties", "paybackPointsQuantity")

    /**
     * Every field starts null and stays null if its key never appears; only tags is checked
     * afterwards, so the other seven may be missing from the JSON.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment {
      var fullPriceValue: com.raldeno.graphql.product.fragment.SalePriceFragment.FullPriceValue? = null
      var discountPercentage: com.raldeno.graphql.product.fragment.SalePriceFragment.DiscountPercentage? = null
      var currency: com.raldeno.graphql.product.fragment.SalePriceFragment.Currency? = null
      var installments: com.raldeno.graphql.product.fragment.SalePriceFragment.Installments? = null
      var value: com.raldeno.graphql.product.fragment.SalePriceFragment.Value? = null
      var tags: List<kotlin.String>? = null
      var taxesAndDuties: com.raldeno.graphql.product.fragment.SalePriceFragment.TaxesAndDuties? = null
      var paybackPointsQuantity: kotlin.Int? = null
      while (true) {
        // Keys may come in any order, and a duplicated key keeps its last value.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each nested object goes through obj(true), which opens the object and buffers it so
          // the wrapper can rewind. It then goes through nullable(), which accepts a JSON null and
          // yields null.
          0 -> fullPriceValue = FullPriceValue.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> discountPercentage = DiscountPercentage.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> currency = Currency.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> installments = Installments.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> value = Value.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // tags is not wrapped in nullable(), so unlike the other fields a JSON null here is not
          // accepted as a value.
          5 -> tags = StringAdapter.list().fromJson(reader, customScalarAdapters)
          6 -> taxesAndDuties = TaxesAndDuties.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // paybackPointsQuantity uses NullableIntAdapter directly because it is a scalar and
          // needs no object wrapper.
          7 -> paybackPointsQuantity = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Construction fails with NullPointerException from tags!! when the tags key was absent,
      // making tags the one required field.
      return com.raldeno.graphql.product.fragment.SalePriceFragment(
        fullPriceValue = fullPriceValue,
        discountPercentage = discountPercentage,
        currency = currency,
        installments = installments,
        value = value,
        tags = tags!!,
        taxesAndDuties = taxesAndDuties,
        paybackPointsQuantity = paybackPointsQuantity
      )
    }

    /**
     * Writes all eight keys in the order of RESPONSE_NAMES; the nullable() wrappers write null
     * nested values as JSON null rather than omitting them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment) {
      writer.name("fullPriceValue")
      FullPriceValue.obj(true).nullable().toJson(writer, customScalarAdapters, value.fullPriceValue)
      writer.name("discountPercentage")
      DiscountPercentage.obj(true).nullable().toJson(writer, customScalarAdapters, value.discountPercentage)
      writer.name("currency")
      Currency.obj(true).nullable().toJson(writer, customScalarAdapters, value.currency)
      writer.name("installments")
      Installments.obj(true).nullable().toJson(writer, customScalarAdapters, value.installments)
      writer.name("value")
      Value.obj(true).nullable().toJson(writer, customScalarAdapters, value.value)
      writer.name("tags")
      // tags is written without nullable(), matching its non-null type in the data class.
      StringAdapter.list().toJson(writer, customScalarAdapters, value.tags)
      writer.name("taxesAndDuties")
      TaxesAndDuties.obj(true).nullable().toJson(writer, customScalarAdapters, value.taxesAndDuties)
      writer.name("paybackPointsQuantity")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.paybackPointsQuantity)
    }
  }

  /**
   * Same pattern, delegating to TaxesAndDutiesFragment.
   */
  public object TaxesAndDuties : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment.TaxesAndDuties> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment.TaxesAndDuties {
      var typeName: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment's own fields
      reader.rewind()
      val taxesAndDutiesFragment = TaxesAndDutiesFragmentImpl_ResponseAdapter.TaxesAndDutiesFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.SalePriceFragment.TaxesAndDuties(
        __typename = typeName!!,
        taxesAndDutiesFragment = taxesAndDutiesFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment.TaxesAndDuties) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TaxesAndDutiesFragmentImpl_ResponseAdapter.TaxesAndDutiesFragment.toJson(writer, customScalarAdapters, value.taxesAndDutiesFragment)
    }
  }

  /**
   * Third user of GenericValueFragment, alongside DiscountPercentage and FullPriceValue; reached
   * through the value key.
   */
  public object Value : Adapter<com.raldeno.graphql.product.fragment.SalePriceFragment.Value> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.SalePriceFragment.Value {
      var typeName: kotlin.String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object for the fragment's own fields
      reader.rewind()
      val genericValueFragment = GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.fromJson(reader, customScalarAdapters)
      return com.raldeno.graphql.product.fragment.SalePriceFragment.Value(
        __typename = typeName!!,
        genericValueFragment = genericValueFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.SalePriceFragment.Value) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GenericValueFragmentImpl_ResponseAdapter.GenericValueFragment.toJson(writer, customScalarAdapters, value.genericValueFragment)
    }
  }
}
