/*
 * Contract for checking a nullable string; implementations decide what counts as valid.
 */
package com.raldeno.checkout.common.validation

interface Validator {
	fun isValid(value: String?): Boolean
}
