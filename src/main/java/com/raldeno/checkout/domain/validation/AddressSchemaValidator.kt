/*
 * Checks an address against every field schema in an address schema. Each field's value is read by
 * reflection, turned into a string, and passed to an AddressFieldValidator. The address comes back
 * as a success only when no field fails.
 */
package com.raldeno.checkout.domain.validation

import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.address.AddressFieldSchema
import com.raldeno.checkout.domain.domainmodels.address.AddressSchema
import java.security.InvalidParameterException

class AddressSchemaValidator(private val addressSchema: AddressSchema) {

    fun validateAddress(address: Address): Result<Address> {
        val validFields: MutableList<AddressFieldSchema> = mutableListOf()
        val invalidFields: MutableList<AddressFieldSchema> = mutableListOf()

        addressSchema.addressSchemaFields.forEach { addressFieldSchema ->

            val addressFieldValidator = AddressFieldValidator(addressFieldSchema)

            // If reflection throws, the value becomes null, so the field is treated as empty and
            // passes only when it is not mandatory.
            val addressFieldValue = try {
                getAddressFieldValueUsingReflection(addressFieldSchema, address)
            } catch (e: Exception) {
                null
            }?.toString()

            // If the validator throws, for example because the schema's regex pattern cannot be
            // compiled, the field counts as invalid instead of stopping the whole check.
            val isValid = try {
                addressFieldValidator.isValid(addressFieldValue)
            } catch (e: Exception) {
                false
            }

            if (isValid) validFields.add(addressFieldSchema) else invalidFields.add(
                addressFieldSchema
            )
        }

        // The failure message names every failing schema, not just the first, because all fields
        // are checked before this point.
        return if (invalidFields.isEmpty()) {
            Result.success(address)
        } else Result.failure(InvalidParameterException("Invalid address fields: $invalidFields"))
    }


    /**
     * Reads the address property whose name matches the schema's api mapping, ignoring case.
     * Returns [Unit] when no property matches.
     */
    private fun getAddressFieldValueUsingReflection(
        addressFieldSchema: AddressFieldSchema,
        address: Address
    ): Any? {
        val field = address.javaClass.declaredFields.find { field ->
            field.name.lowercase() == addressFieldSchema.apiMapping.lowercase()
        } ?: return Unit
        // Declared fields of a Kotlin class are usually private, so access must be opened before
        // get or it throws IllegalAccessException.
        field.isAccessible = true
        return field.get(address)
    }
}
