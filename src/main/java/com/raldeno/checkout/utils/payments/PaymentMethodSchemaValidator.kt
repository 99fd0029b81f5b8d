package com.raldeno.checkout.utils.payments

import com.raldeno.paymentsapi.models.payments.PaymentMethodSchema

/**
 * Checks instrument values against the schema entries of a payment method, matched by title.
 */
class PaymentMethodSchemaValidator(private val schema: List<PaymentMethodSchema>?) {

    /**
     * A field without a schema entry only needs a value.
     */
    fun isValid(field: InstrumentDataField, value: String?): Boolean {
        val entry = schema?.firstOrNull { it.title.equals(field.key, ignoreCase = true) }
            ?: return !value.isNullOrBlank()
        if (value.isNullOrEmpty()) return !entry.required
        entry.minLength?.let { if (value.length < it) return false }
        entry.maxLength?.let { if (value.length > it) return false }
        entry.pattern?.let { if (!Regex(it).matches(value)) return false }
        if (entry.type == PaymentMethodSchema.SchemaType.NUMBER || entry.type == PaymentMethodSchema.SchemaType.INTEGER) {
            val number = value.toDoubleOrNull() ?: return false
            entry.minimum?.let { if (number < it) return false }
            entry.maximum?.let { if (number > it) return false }
        }
        return true
    }
}
