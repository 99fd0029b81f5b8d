/*
 * Callback receiving the InAppNotificationUiModel whose action was triggered.
 */
package com.raldeno.pandakit.events

import com.raldeno.pandakit.uimodel.InAppNotificationUiModel

interface InAppNotificationDialogEvent {

    fun onNotificationAction(uiModel: InAppNotificationUiModel)
}
