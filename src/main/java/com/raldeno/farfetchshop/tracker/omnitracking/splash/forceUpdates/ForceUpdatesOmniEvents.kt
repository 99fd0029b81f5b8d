/*
 * Singleton Omni event sender for the force-update flow that adds nothing to what BaseOmniEvents
 * supplies.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.splash.forceUpdates

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents

object ForceUpdatesOmniEvents : BaseOmniEvents()
