/*
 * Page-view event with no defaults, so every caller must pick the viewType and pass navigatedFrom
 * and previousUniqueViewId explicitly. Either of those two may be null.
 */
package com.raldeno.tracking.omnitracking.events.me

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class MePageView(
    override val viewType: OTFieldContract.ViewType,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val previousUniqueViewId: String?,
    override val uniqueViewId: String,
    override val parentId: String
) : GenericPageView()
