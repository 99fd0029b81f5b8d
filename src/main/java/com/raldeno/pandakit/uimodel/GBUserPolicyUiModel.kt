/*
 * Dialog model with no data, at GB priority, keeping shouldShowOnHomeOnly at its default true.
 */
package com.raldeno.pandakit.uimodel

class GBUserPolicyUiModel : BaseDialogUiModel(Priority.GB)
