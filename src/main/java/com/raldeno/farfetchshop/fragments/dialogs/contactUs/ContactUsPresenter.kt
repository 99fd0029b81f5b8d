/*
 * Binds BaseDataSource to the base callback and tracking fragment types and adds no behavior of
 * its own.
 */
package com.raldeno.farfetchshop.fragments.dialogs.contactUs

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.core.BaseDataSource

class ContactUsPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>()
