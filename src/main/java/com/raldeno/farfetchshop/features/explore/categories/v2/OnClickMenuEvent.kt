/*
 * Base type for menu click events, each exposing a nesting depth.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

abstract class OnClickMenuEvent {

    abstract val depth: Int
}
