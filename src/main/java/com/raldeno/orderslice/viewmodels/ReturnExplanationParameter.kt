package com.raldeno.orderslice.viewmodels

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.orderslice.models.ReturnExplanationType
import com.squareup.moshi.JsonClass

/** Opens the return explanation page; read and written by ReturnExplanationParameterJsonAdapter. */
@JsonClass(generateAdapter = true)
data class ReturnExplanationParameter(
    val type: ReturnExplanationType = ReturnExplanationType.RETURN_STANDARD,
    val returnId: String? = null,
    val isSF: Boolean = false,
) : Parameterized
