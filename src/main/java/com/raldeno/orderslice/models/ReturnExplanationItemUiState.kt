package com.raldeno.orderslice.models

import com.raldeno.orderslice.viewmodels.UiCardBasicData

/** An entry of the how-to-return and return-standard explanations. */
typealias ReturnExplanationItemUiState = UiCardBasicData
