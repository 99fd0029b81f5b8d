/*
 * Converts Payment objects to and from JSON objects through Moshi, handing each property to a
 * child adapter built once in the constructor. The options table fixes the order of the 17
 * property names, and fromJson relies on that order when it maps each index to a local variable.
 * Reading gathers the values into locals and builds the Payment only after the object closes, so
 * transactionId and checkoutOrderId can be checked at the end. Writing emits the same 17 names in
 * the same order. No state changes after construction.
 */
package com.raldeno.appservice.payment

import com.raldeno.appkit.moshi.NullableBool
import com.raldeno.appkit.moshi.NullableInt
import com.raldeno.appservice.address.Address
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class PaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Payment>() {
    /**
     * selectName returns the position of a name in this list, so the index order here must match
     * the when branches in fromJson; reordering or inserting a name without renumbering them would
     * route values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId",
            "checkoutOrderId", "paymentMethodId", "paymentStatus", "creditCard", "recurringPayment",
            "billingAddressUsed", "createdDate", "acceptHeader", "userAgent", "redirectUrl",
            "cancelUrl", "confirmationRedirectUrl", "confirmationRedirectUrlPostValues",
            "confirmationParameters", "numberOfInstallments", "savePaymentMethodAsToken")

    /**
     * The trailing name in each adapter lookup only labels errors if Moshi cannot build an adapter
     * for the type; this one string adapter serves both transactionId and checkoutOrderId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "transactionId")

    /**
     * Shared by all seven optional string properties, paymentMethodId through
     * confirmationRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "paymentMethodId")

    private val nullablePaymentStatusAdapter: JsonAdapter<Payment.PaymentStatus?> =
            moshi.adapter(Payment.PaymentStatus::class.java, emptySet(), "paymentStatus")

    private val nullableCreditCardAdapter: JsonAdapter<CreditCard?> = moshi.adapter(CreditCard::class.java,
            emptySet(), "creditCard")

    private val nullableRecurringPaymentAdapter: JsonAdapter<RecurringPayment?> =
            moshi.adapter(RecurringPayment::class.java,emptySet(), "recurringPayment")

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java,
            emptySet(), "billingAddressUsed")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
            emptySet(), "createdDate")

    /**
     * Built with a parameterized type because Map::class.java alone carries no key or value type;
     * the same adapter reads and writes both confirmationRedirectUrlPostValues and
     * confirmationParameters.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    String::class.java), emptySet(), "confirmationRedirectUrlPostValues")

    // The qualifier annotations are read back from this field by name.
    @field:NullableInt
    private val nullableIntAtNullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType,
                    Types.getFieldJsonQualifierAnnotations(PaymentJsonAdapter::class.java,
                            "nullableIntAtNullableIntAdapter"), "numberOfInstallments")

    /**
     * The string passed below must equal this property's name, or the reflective lookup will not
     * find the field and its NullableBool qualifier.
     */
    @field:NullableBool
    private val nullableBooleanAtNullableBoolAdapter : JsonAdapter<Boolean?> = 
            moshi.adapter(Boolean::class.javaObjectType,
                    Types.getFieldJsonQualifierAnnotations(PaymentJsonAdapter::class.java,
                            "nullableBooleanAtNullableBoolAdapter"), "savePaymentMethodAsToken")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Payment {
        // Every property starts as null so fromJson can tell after the loop whether a required
        // name ever appeared.
        var transactionId: String? = null
        var checkoutOrderId: String? = null
        var paymentMethodId: String? = null
        var paymentStatus: Payment.PaymentStatus? = null
        var creditCard: CreditCard? = null
        var recurringPayment: RecurringPayment? = null
        var billingAddressUsed: Address? = null
        var createdDate: DateTime? = null
        var acceptHeader: String? = null
        var userAgent: String? = null
        var redirectUrl: String? = null
        var cancelUrl: String? = null
        var confirmationRedirectUrl: String? = null
        var confirmationRedirectUrlPostValues: Map<String, String>? = null
        var confirmationParameters: Map<String, String>? = null
        var numberOfInstallments: Int? = null
        var savePaymentMethodAsToken: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required string fails at once with unexpectedNull,
                // while a name that never appears is caught later by missingProperty when the
                // Payment is built.
                0 -> transactionId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transactionId", "transactionId", reader)
                1 -> checkoutOrderId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("checkoutOrderId", "checkoutOrderId", reader)
                // If a name appears twice, the later value overwrites the earlier one, because
                // each branch just reassigns its local.
                2 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                3 -> paymentStatus = nullablePaymentStatusAdapter.fromJson(reader)
                4 -> creditCard = nullableCreditCardAdapter.fromJson(reader)
                5 -> recurringPayment = nullableRecurringPaymentAdapter.fromJson(reader)
                6 -> billingAddressUsed = nullableAddressAdapter.fromJson(reader)
                7 -> createdDate = nullableDateTimeAdapter.fromJson(reader)
                8 -> acceptHeader = nullableStringAdapter.fromJson(reader)
                9 -> userAgent = nullableStringAdapter.fromJson(reader)
                10 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                11 -> cancelUrl = nullableStringAdapter.fromJson(reader)
                12 -> confirmationRedirectUrl = nullableStringAdapter.fromJson(reader)
                13 -> confirmationRedirectUrlPostValues = nullableMapOfStringStringAdapter.fromJson(reader)
                14 -> confirmationParameters = nullableMapOfStringStringAdapter.fromJson(reader)
                15 -> numberOfInstallments = nullableIntAtNullableIntAdapter.fromJson(reader)
                16 -> savePaymentMethodAsToken = nullableBooleanAtNullableBoolAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject so all fields are known; if transactionId is absent,
        // missingProperty throws using the reader's position, and no Payment is returned.
        return Payment(
                transactionId = transactionId ?: throw Util.missingProperty("transactionId",
                        "transactionId", reader),
                checkoutOrderId = checkoutOrderId ?: throw Util.missingProperty("checkoutOrderId",
                        "checkoutOrderId", reader),
                paymentMethodId = paymentMethodId,
                paymentStatus = paymentStatus,
                creditCard = creditCard,
                recurringPayment = recurringPayment,
                billingAddressUsed = billingAddressUsed,
                createdDate = createdDate,
                acceptHeader = acceptHeader,
                userAgent = userAgent,
                redirectUrl = redirectUrl,
                cancelUrl = cancelUrl,
                confirmationRedirectUrl = confirmationRedirectUrl,
                confirmationRedirectUrlPostValues = confirmationRedirectUrlPostValues,
                confirmationParameters = confirmationParameters,
                numberOfInstallments = numberOfInstallments,
                savePaymentMethodAsToken = savePaymentMethodAsToken)
    }

    /**
     * Fails on a null Payment instead of writing JSON null; callers that need null output must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Payment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 17 names are written for every Payment, in the options order, with null properties
        // passed to their adapters as null.
        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("checkoutOrderId")
        stringAdapter.toJson(writer, value.checkoutOrderId)
        writer.name("paymentMethodId")
        nullableStringAdapter.toJson(writer, value.paymentMethodId)
        writer.name("paymentStatus")
        nullablePaymentStatusAdapter.toJson(writer, value.paymentStatus)
        writer.name("creditCard")
        nullableCreditCardAdapter.toJson(writer, value.creditCard)
        writer.name("recurringPayment")
        nullableRecurringPaymentAdapter.toJson(writer, value.recurringPayment)
        writer.name("billingAddressUsed")
        nullableAddressAdapter.toJson(writer, value.billingAddressUsed)
        writer.name("createdDate")
        nullableDateTimeAdapter.toJson(writer, value.createdDate)
        writer.name("acceptHeader")
        nullableStringAdapter.toJson(writer, value.acceptHeader)
        writer.name("userAgent")
        nullableStringAdapter.toJson(writer, value.userAgent)
        writer.name("redirectUrl")
        nullableStringAdapter.toJson(writer, value.redirectUrl)
        writer.name("cancelUrl")
        nullableStringAdapter.toJson(writer, value.cancelUrl)
        writer.name("confirmationRedirectUrl")
        nullableStringAdapter.toJson(writer, value.confirmationRedirectUrl)
        writer.name("confirmationRedirectUrlPostValues")
        nullableMapOfStringStringAdapter.toJson(writer, value.confirmationRedirectUrlPostValues)
        writer.name("confirmationParameters")
        nullableMapOfStringStringAdapter.toJson(writer, value.confirmationParameters)
        writer.name("numberOfInstallments")
        nullableIntAtNullableIntAdapter.toJson(writer, value.numberOfInstallments)
        writer.name("savePaymentMethodAsToken")
        nullableBooleanAtNullableBoolAdapter.toJson(writer, value.savePaymentMethodAsToken)
        writer.endObject()
    }

    /**
     * Returns the fixed label "GeneratedJsonAdapter(Payment)" and shows none of the adapter's
     * state.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter").append('(').append("Payment").append(')') }
}
