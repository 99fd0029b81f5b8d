package com.raldeno.pandakit.utils

import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.track
import com.raldeno.pandakit.navigations.NavItemName

private val pendingNavItemDeeplinks = mutableMapOf<NavItemName, String>()

/** Remembers that [deepLink] opened the tab [item], to be tracked with the tab's next page view. */
fun recordNavItemDeeplink(item: NavItemName, deepLink: String) {
    pendingNavItemDeeplinks[item] = deepLink
}

/** Tracks the deep link that opened the tab [item], if any, as a page action of the view [uniqueViewId]. */
fun processNavItemDeeplinkEvent(item: NavItemName, uniqueViewId: String) {
    val deepLink = pendingNavItemDeeplinks.remove(item) ?: return
    track(PageAction(OmniPageActions.SWITCH_TAB.tid, uniqueViewId, deepLink))
}
