/*
 * Contract for mapping a tag string to a screen name.
 */
package com.raldeno.tracking.navigation

interface ScreenTagListener {

    fun getScreenNameForTag(tag: String): String
}
