/*
 * Holds banner dialog tracking state, adding nothing to TrackingModel.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.banner

import com.raldeno.core.tracking_v2.TrackingModel

class BannerDialogTrackingModel : TrackingModel()
