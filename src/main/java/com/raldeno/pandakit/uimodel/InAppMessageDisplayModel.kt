/*
 * Wraps an InAppMsgEntity at INAPPMESSAGE priority, with shouldShowOnHomeOnly set false.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.inappmsg.InAppMsgEntity

class InAppMessageDisplayModel(model: InAppMsgEntity) :
    BaseDialogUiModel(Priority.INAPPMESSAGE, false) {

    val message: InAppMsgEntity = model
}
