/*
 * Forwards tracked events to the AppsFlyer SDK under the APPSFLYER supplier, using the application
 * context.
 */
package com.raldeno.analyticssdk.suppliers

import com.appsflyer.AppsFlyerLib
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.appConfig

object AppsFlyerSupplier : TrackingSupplier() {

    override val supplier: Supplier = Supplier.APPSFLYER

    override fun trackEvent(name: String, attributes: Map<String, Any>?) {
        // A null attribute map is sent as an empty map.
        AppsFlyerLib.getInstance().trackEvent(appConfig.appContext, name, attributes.orEmpty())
    }
}
