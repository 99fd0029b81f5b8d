/*
 * Sends analytics for the address form screen through advice that runs after AddressFormFragment
 * lifecycle methods. After onResume it tags a screen view named by the fragment class's simple
 * name, and after onStop it sends the default-billing flag as a Localytics event. Once the event
 * is sent, trackingData is replaced with a fresh instance.
 */
package com.raldeno.accountslice.analytics

import com.raldeno.accountslice.fragments.address.AddressFormFragment
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class AddressFormFragmentAspect : Aspectable<AddressFormTrackingData> {

    override var trackingData: AddressFormTrackingData = AddressFormTrackingData()

    @After("execution(* com.raldeno.accountslice.fragments.address.AddressFormFragment.onResume(..))")
    fun onResume() {
        AnalyticsSdk.tagScreen(
            screenName = AddressFormFragment::class.java.simpleName,
            supplier = setOf(Supplier.LOCALYTICS)
        )
    }

    @After("execution(* com.raldeno.accountslice.fragments.address.AddressFormFragment.onStop(..))")
    fun onStop(joinPoint: JoinPoint) {
        // If the target is not an AddressFormFragment or has no addressUpload, no event is sent,
        // but resetData still runs.
        val addOrEditFragment = joinPoint.`this` as? AddressFormFragment
        val address = addOrEditFragment?.addressUpload
        address?.let {
            trackingData.localytics.useAsBillingEnteredstatus =
                it.isDefaultBilling

            // The shared moshi instance turns the Localytics object into a JSON-style map, and the
            // safe cast gives null if the value is not a map.
            AnalyticsSdk.tagEvent(
                eventName = "Shipping Address",
                dataMap = moshi.adapter(AddressFormTrackingData.Localytics::class.java)
                    .toJsonValue(trackingData.localytics) as? Map<String, Any>,
                supplier = setOf(Supplier.LOCALYTICS)
            )
        }
        resetData()
    }

    override fun resetData() {
        trackingData = AddressFormTrackingData()
    }
}
