/*
 * Turns a PID type and a boolean into fixed tracking labels and reads analytics context from the
 * navigator's fragments: an overlay view id, and whether the top fragment is the loyalty center
 * screen.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.trackingMetadata
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.pandakit.navigations.PIDType
import java.util.UUID

internal val PIDType.omniVal: String
    get() = if (this == PIDType.ID) "pid" else "passport"

internal val Boolean.openOrCloseVal: String
    get() = if (this) "open" else "close"

// Unique view id of the last BaseFragment shown inside the primary navigation fragment, or a fresh one.
internal val overlayUniqueViewId: String
    get() {
        val fragment = try {
            Navigator.fragmentManager?.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.lastOrNull { it is BaseFragment<*> }
        } catch (e: Exception) {
            // If walking the fragment managers throws, the code falls back to the random id below.
            null
        }
        return (fragment as? BaseFragment<*>)?.trackingMetadata?.uniqueViewId ?: UUID.randomUUID().toString()
    }

/**
 * Only the class's simple name is compared, ignoring case; a missing top fragment gives false.
 */
internal val isTopLoyaltyCenterFragment: Boolean
    get() = Navigator.topFragment?.javaClass?.simpleName.equals("LoyaltyCenterFragment", ignoreCase = true)
