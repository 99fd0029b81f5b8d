/*
 * A TrackingModel subclass that adds one department value and nothing else.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.model

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

class SearchByDepartmentTrackingModel : TrackingModel() {

    /**
     * This is a val with a fixed initializer and no constructor parameter, and the class is not
     * open, so every instance reports Department.Undefined.
     */
    val department: OTExtendedContract.Department = OTExtendedContract.Department.Undefined
}
