package com.raldeno.listingslice.filter.models

/** The price module: its bounds live in the view model, so it carries no data. */
class PriceModuleUiState : FilterModuleUiState()
