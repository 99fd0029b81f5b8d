/*
 * Every ART and Hermes entry point here does nothing: init, updateState, drawOverlay and
 * enableSharing have empty bodies.
 */
package com.raldeno.farfetchshop.hermes

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import okhttp3.OkHttpClient

object FFToolsHelper {
    object ART {
        @JvmStatic
        fun init() {}

        @JvmStatic
        fun addARTOn(builder: OkHttpClient.Builder) = builder

        @JvmStatic
        fun drawOverlay(activity: FragmentActivity) {
        }
    }

    object Hermes {
        @JvmStatic
        fun init() {}

        @JvmStatic
        fun updateState() {}

        @JvmStatic
        fun drawOverlay(activity: FragmentActivity) {
        }

        @JvmStatic
        fun enableSharing(activity: ComponentActivity) {
        }
    }
}
