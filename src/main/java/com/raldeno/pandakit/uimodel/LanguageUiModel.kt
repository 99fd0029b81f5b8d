/*
 * Dialog model with no data, at LANGUAGE priority, keeping the home-only default true.
 */
package com.raldeno.pandakit.uimodel

class LanguageUiModel : BaseDialogUiModel(Priority.LANGUAGE)
