/*
 * Page view event for access rewards. Each field overrides the one in GenericPageView, with
 * previousUniqueViewId and navigatedFrom nullable and the rest required.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.accessrewards

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class AccessRewardPageView(
    override val viewType: OTFieldContract.ViewType,
    override val previousUniqueViewId: String?,
    override val uniqueViewId: String,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val parentId: String
) :
    GenericPageView()
