/*
 * Checks one address field's text against its schema's mandatory flag, whole-string regex and
 * inclusive length bounds.
 */
package com.raldeno.checkout.domain.validation

import com.raldeno.checkout.common.validation.Validator
import com.raldeno.checkout.domain.domainmodels.address.AddressFieldSchema

class AddressFieldValidator(private val addressFieldSchema: AddressFieldSchema) : Validator {
    override fun isValid(value: String?): Boolean {
        // Null and empty text pass only for fields that are not mandatory, so they never reach the
        // regex or length checks.
        return if (value.isNullOrEmpty()) !addressFieldSchema.isMandatory
        else {
            Regex(addressFieldSchema.regex).matches(value) &&
                    addressFieldSchema.minLength <= value.length &&
                    value.length <= addressFieldSchema.maxLength
        }
    }
}
