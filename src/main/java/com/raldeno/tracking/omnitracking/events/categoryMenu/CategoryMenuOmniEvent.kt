/*
 * Page-view event for the category menu that fills the GenericPageView fields and adds a
 * department and page name. Only previousUniqueViewId and navigatedFrom may be null.
 */
package com.raldeno.tracking.omnitracking.events.categoryMenu

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

class CategoryMenuOmniEvent constructor(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType,
    val department: String,
    val pageName: String
) : GenericPageView()
