package com.raldeno.bagslice.models

/**
 * Headerless row for an empty bag; as a data class, its equality depends on the action lambda's
 * identity.
 */
data class EmptyUiState(val action: () -> Unit) : BagItemUIModel(ITEM_WITHOUT_HEADER_TAG)
