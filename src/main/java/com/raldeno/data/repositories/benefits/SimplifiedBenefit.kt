/*
 * Serializable value pairing a code string with a benefit type string.
 */
package com.raldeno.data.repositories.benefits

import java.io.Serializable

data class SimplifiedBenefit(val code: String, val benefitType: String): Serializable
