/*
 * Declares a presenter that adds nothing to BaseDataSource beyond its callback and tracking types.
 */
package com.raldeno.farfetchshop.features.contactUs

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.core.BaseDataSource

class ContactUsPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>()
