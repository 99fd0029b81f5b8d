/*
 * Callbacks that DSAlertDialog fires after a button click or a cancel.
 */
package com.raldeno.branding.ds.dialogs

interface OnActionListener {
    fun onPositiveButtonClicked()
    fun onNegativeButtonClick()
    fun onCancel()
}
