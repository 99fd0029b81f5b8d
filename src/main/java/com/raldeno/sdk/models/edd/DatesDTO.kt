/*
 * Holds a best-guess date and its minimum and maximum bounds as nullable strings, kept exactly as
 * received without parsing.
 */
package com.raldeno.sdk.models.edd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so DatesDTO() builds the empty value that ServiceTypesDTO uses as
 * its default.
 */
data class DatesDTO (
	@SerializedName("bestDateGuess")
    var bestDateGuess: String? = null,
	@SerializedName("minDate")
    var minDate: String? = null,
	@SerializedName("maxDate")
    var maxDate: String? = null,
)
	:Serializable
