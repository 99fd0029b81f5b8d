/*
 * Module-internal alias naming AFSessionManager.SessionSource as AppStartSource.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.pandakit.analytics.AFSessionManager

internal typealias AppStartSource = AFSessionManager.SessionSource
