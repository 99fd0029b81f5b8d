/*
 * Gives a feature key the name used to look up its stored feature.
 */
package com.raldeno.codeguards

interface BaseFeatureKey {

    val featureKeyName: String
}
