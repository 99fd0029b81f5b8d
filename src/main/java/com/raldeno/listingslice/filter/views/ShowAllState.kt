package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState

/** Whether the facet [key] shows all its options; facets start folded. */
internal fun isShowAll(state: MutableState<Map<String, Boolean>>, key: String): Boolean =
    state.value[key] == true

/** Unfolds the facet [key] when folded and folds it when unfolded. */
internal fun onClickShowAll(state: MutableState<Map<String, Boolean>>, key: String) {
    state.value = state.value + (key to !isShowAll(state, key))
}
