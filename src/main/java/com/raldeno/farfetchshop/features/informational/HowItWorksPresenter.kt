/*
 * Presenter for the how-it-works screen that adds nothing to BaseDataSource beyond fixing its
 * callback and tracking types.
 */
package com.raldeno.farfetchshop.features.informational

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.core.BaseDataSource

class HowItWorksPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>()
