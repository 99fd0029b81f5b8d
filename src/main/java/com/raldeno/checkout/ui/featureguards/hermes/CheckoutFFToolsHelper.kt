/*
 * Exposes three static hooks, one for an OkHttp builder and two for an activity; each returns Unit
 * without using its argument.
 */
package com.raldeno.checkout.ui.featureguards.hermes

import androidx.fragment.app.FragmentActivity
import okhttp3.OkHttpClient

internal object CheckoutFFToolsHelper {

    @JvmStatic
    fun addARTOn(builder: OkHttpClient.Builder) = Unit

    @JvmStatic
    fun drawART(activity: FragmentActivity) = Unit

    @JvmStatic
    fun drawOverlay(activity: FragmentActivity) = Unit

}
