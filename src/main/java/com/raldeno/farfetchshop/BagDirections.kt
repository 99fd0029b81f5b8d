/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.raldeno.farfetchshop

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class BagDirections {
    companion object {}
}
