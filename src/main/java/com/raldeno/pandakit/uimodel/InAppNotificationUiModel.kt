/*
 * Wraps an InAppNotificationModel at NOTIFICATION priority; its seen flag starts false and is
 * tracked apart from dismissed.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.pandakit.content.models.InAppNotificationModel

class InAppNotificationUiModel(model: InAppNotificationModel) :
    BaseDialogUiModel(Priority.NOTIFICATION) {

    val notification: InAppNotificationModel = model
    var seen: Boolean = false
}
