package com.raldeno.pandakit.events

import com.raldeno.pandakit.uimodel.BaseDialogUiModel

/**
 * The dispatcher interface of [BaseDialogUiModel]
 */
interface DialogEvent {
    fun onDismiss()
    /**
     * onShow is the only callback that receives the dialog model.
     */
    fun onShow(model: BaseDialogUiModel)
    fun onConfirm()
    fun onCancel()
}
