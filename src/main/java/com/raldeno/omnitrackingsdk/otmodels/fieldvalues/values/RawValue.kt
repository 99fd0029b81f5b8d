/*
 * Lets the deprecated enums expose their string through rawValue().
 */
package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values

@Deprecated("Should be removed as soon as the contract update is finished.")
interface RawValue {
    fun rawValue(): String
}
