/*
 * Holds each option DSAlertDialog reads and is Serializable so it can travel in a fragment
 * arguments bundle. Empty strings hide their part, and a leftIcon of -1 means no icon.
 */
package com.raldeno.branding.ds.dialogs

import java.io.Serializable

data class DSDialogConfiguration(
    var title: String = "",
    var message: String = "",
    var positiveBtnText: String = "",
    var positiveBtnStyle: DialogButtonStyle = DialogButtonStyle.DS_GHOST_DARK,
    var negativeBtnText: String? = null,
    var negativeBtnStyle: DialogButtonStyle = DialogButtonStyle.DS_GHOST_DARK,
    var leftIcon: Int = -1,
    var dismissible: Boolean = true,
    var isHtmlContent: Boolean = false
) : Serializable
