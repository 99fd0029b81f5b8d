/*
 * Base for action events. On top of OTEvent's timestamp and UUID, it requires an action tracker in
 * tid and a mutable uniqueViewId.
 */
package com.raldeno.omnitrackingsdk.otmodels.eventtypes

import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

abstract class OTPageActionInterface : OTEvent() {

    abstract val tid: OTActionTrackers.OTActionInterface
    abstract var uniqueViewId: String
}
