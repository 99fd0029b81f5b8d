package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType

/** The home page's POS module; its items live in the view model, keyed by [gender]. */
data class POSWidget(val gender: GenderType) : HomeWidget()
