/*
 * Contract for receivers of email subscription changes; when actionTime is omitted,
 * DateUtils.getUTCNow() is evaluated at that call, so each call gets its own timestamp.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.notifications

import com.raldeno.utils.DateUtils

interface SubscriptionTrackingEvents {

    fun dispatchEmailSubscription(callerId: String,
                                  subscribedTopics: List<String>,
                                  actionTime: Long = DateUtils.getUTCNow())

    fun dispatchEmailUnsubscribed(callerId: String,
                                  unsubscribedTopics: List<String>,
                                  actionTime: Long = DateUtils.getUTCNow())
    
}
