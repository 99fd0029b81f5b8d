/*
 * As a data class, its generated equals, hashCode, copy and toString consider only viewType.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.accessrewards

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

data class AccessRewardTrackingModel(var viewType: OTFieldContract.ViewType) : TrackingModel()
