package com.raldeno.listingslice.filter.models

/** A module made of foldable sub-modules, e.g. sizes per category. */
data class MultiFoldableModuleUiState(
    val subModules: Set<SubModule>,
) : FilterModuleUiState()
