/*
 * Carries the live chat destination's three required strings and rebuilds them from a Bundle.
 * fromBundle checks uri, then title, then custom, and throws IllegalArgumentException at the first
 * that is missing or null, so a bundle lacking all three reports only uri.
 */
package com.raldeno.livechatslice.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class LiveChatFragmentArgs(
    val uri: String,
    val title: String,
    val custom: String
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveChatFragmentArgs {
            // The loader is set before any value is read from the bundle.
            bundle.classLoader = LiveChatFragmentArgs::class.java.classLoader
            val __uri : String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __custom : String?
            if (bundle.containsKey("custom")) {
                __custom = bundle.getString("custom")
                if (__custom == null) {
                    throw IllegalArgumentException("Argument \"custom\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"custom\" is missing and does not have an android:defaultValue")
            }
            // Each branch above either assigned its value or threw, so all three are non-null
            // here.
            return LiveChatFragmentArgs(__uri, __title, __custom)
        }
    }
}
