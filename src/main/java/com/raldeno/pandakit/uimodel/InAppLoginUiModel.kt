/*
 * Dialog model wrapping an InAppLoginModel at LOGIN priority, home-only by default.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.pandakit.content.models.InAppLoginModel

class InAppLoginUiModel(model: InAppLoginModel) :
    BaseDialogUiModel(Priority.LOGIN) {

    val loginModel: InAppLoginModel = model
}
