/*
 * Receives attribution callbacks. When conversion data arrives on a first launch and carries a
 * deep link, it adds the attribution's UTM values to that link, queues a deferred-link tracking
 * action and opens the link in the current activity. The other callbacks only log. The link is
 * opened only when the lifecycle tracker's current activity is a BaseActivity, but the tracking
 * action is queued either way.
 */
package com.raldeno.farfetchshop.tracker.providers.appsflyer

import android.net.Uri

import com.appsflyer.AppsFlyerConversionListener
import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.core.ActivityLifecycleTracker
import com.raldeno.farfetchshop.core.BaseActivity
import com.raldeno.farfetchshop.tracker.omnitracking.PageActionQueue
import com.raldeno.tracking.omnitracking.events.links.DeferredLinkAction

class FFAppsFlyerConversionListener : AppsFlyerConversionListener {
    /**
     * Only these attribution keys are copied into the deep link; every other conversion entry is
     * ignored.
     */
    private val utmParameterKeys = listOf(
        "utm_campaign",
        "utm_source",
        "utm_medium",
        "utm_content",
        "utm_term",
        "media_source"
    )
    private val tag = "FFAppsFlyerConversionListener"

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any?>) {
        AppLogger.tag(tag).d("Attributes:\n" + conversionData.keys.joinToString("\n") { key -> "$key: ${conversionData[key]}" })
        val installType = "Install Type: ${conversionData["af_status"]}"
        val adgroup = "Media Source: ${conversionData["media_source"]}"
        val installTime = "Install Time(GMT): ${conversionData["install_time"]}"
        val clickTime = "Click Time(GMT): ${conversionData["click_time"]}"

        AppLogger.tag(tag).d(
            StringBuilder().append(installType).append("\n").append(adgroup).append("\n")
                .append(clickTime).append("\n").append(installTime).toString()
        )

        // The check compares with Boolean true, so a missing key or a non-Boolean value such as
        // the string "true" skips deep linking entirely.
        if (conversionData["is_first_launch"] == true) {
            // getOrElse falls back to af_dp when deep_link_value is absent or mapped to null; if
            // both are missing, the result is an empty string and no link is built.
            val deepLinkValue = conversionData.getOrElse("deep_link_value") {
                conversionData["af_dp"]
            }?.toString().orEmpty()

            // Append the attribution's UTM parameters that the deep link doesn't already carry
            val deepLink: String? = if (deepLinkValue.isNotEmpty()) {
                val deepLink = Uri.parse(deepLinkValue)
                val currentKeys = deepLink.queryParameterNames

                deepLink.buildUpon().apply {
                    conversionData.entries.forEach {
                        val paramValue = it.value?.toString().orEmpty()
                        if (paramValue.isNotEmpty() &&
                            !currentKeys.contains(it.key) &&
                            utmParameterKeys.contains(it.key)
                        ) {
                            appendQueryParameter(it.key, paramValue)
                        }
                    }
                }.build().toString()
            } else {
                null
            }

            deepLink?.let {
                val activity = ActivityLifecycleTracker.getInstance().currentActivity as? BaseActivity
                // The action is queued before the link is opened, even when no BaseActivity is
                // current and nothing gets opened.
                PageActionQueue.add(DeferredLinkAction(deepLink))
                activity?.openDeeplink(deepLink)
            }
        }
    }

    override fun onConversionDataFail(errorMessage: String) {
        AppLogger.tag(tag).d("error getting conversion data: $errorMessage")
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
        AppLogger.tag(tag).d("DEEP LINK WORKING")
    }

    override fun onAttributionFailure(errorMessage: String) {
        AppLogger.tag(tag).d("error onAttributionFailure : $errorMessage")
    }
}
