/*
 * Presenter for the blocking splash screen; it only fixes BaseDataSource's callback and tracking
 * types.
 */
package com.raldeno.farfetchshop.features.onboarding

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.core.BaseDataSource

class SplashBlockingControlPresenter :
    BaseDataSource<FFBaseCallback, TrackingFragment>()
