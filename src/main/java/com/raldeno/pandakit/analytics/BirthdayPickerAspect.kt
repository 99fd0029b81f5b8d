/*
 * Returns the top base fragment's unique view id, or null when no fragment or metadata exists.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.trackingMetadata
import com.raldeno.pandakit.utils.getTopBaseFragment

fun getUniqueViewId(): String? = getTopBaseFragment()?.trackingMetadata?.uniqueViewId
