package com.raldeno.listingslice.filter.models

/** Body of one filter module on the filter screen. */
abstract class FilterModuleUiState
