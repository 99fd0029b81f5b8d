/*
 * Serializable closed type: the singleton Fashion, or Beauty with a nullable colour name and
 * swatch URL.
 */
package com.raldeno.ui.models

import java.io.Serializable

sealed interface AddToBagProductType: Serializable {
    object Fashion: AddToBagProductType
    data class Beauty(
        val colourName: String?,
        val colourSwatchUrl: String?,
    ): AddToBagProductType
}
