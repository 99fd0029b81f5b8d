/*
 * Result naming an activity class to open; flags default to -1, finishPreviousActivity to false
 * and pageResult to null.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.fragment.app.FragmentActivity

class ActivityResult(
    source: String,
    val activityClass: Class<out FragmentActivity>, val flags: Int = -1,
    val finishPreviousActivity: Boolean = false, val pageResult: PageResult? = null) : DeepLinkResult(source)
