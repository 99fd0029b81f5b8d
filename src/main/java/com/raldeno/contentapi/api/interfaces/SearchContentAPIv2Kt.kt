@file:JvmName("SearchContentAPIv2Kt")

package com.raldeno.contentapi.api.interfaces

const val WORLD_TARGET: String = "World"
/**
 * The Android space, used by searchContent when no spaceCode is passed.
 */
const val SPACE_CODE = "coremedia-android"
const val IOS_SPACE_CODE = "coremedia-ios"
