/*
 * Page view event for the notifications screen, carrying view identifiers, exit and navigation
 * details, and communication preferences.
 */
package com.raldeno.tracking.omnitracking.events.notifications

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * viewType defaults to MyNotifications with the AccountNotificationsAndEmail subtype; callers
 * override it to report another screen.
 */
class NotificationsPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,

    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.MyNotifications(
        OTFieldContract.ViewSubType.MyNotificationsSubType.AccountNotificationsAndEmail
    ),
    val communicationPreferences: String

) : GenericPageView()
