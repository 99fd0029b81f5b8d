/*
 * Exposes a gradient text style as a StateFlow held in the view model's scope, re-derived each
 * time the repository's campaign skin flow emits.
 */
package com.raldeno.pandakit.promotion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.pandakit.R
import com.raldeno.pandakit.content.CachedContentRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PromoSharedViewModel(
    repo: CachedContentRepository
) : ViewModel() {
    /**
     * Every emission maps to the same small fixed font size without reading the skin value;
     * upstream collection stops 5 seconds after the last subscriber leaves, and the initial value
     * is that same style.
     */
    val spanStyle: StateFlow<GradientSpanStyle> = repo.campaignSkinFlow
        .map {
            GradientSpanStyle(fontSize = dimen(R.dimen.spacing_XS))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), GradientSpanStyle(fontSize = dimen(R.dimen.spacing_XS)))
}
