package com.raldeno.ui.models

import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.BodyContentSection

/**
 * Promo code and button default to null, so a sheet may carry neither.
 */
data class ProductTagBottomSheetUIModel(
    val header: List<ContextualContent>,
    val content: List<ContextualContent>,
    val body: List<BodyContentSection>,
    val promoCode: String? = null,
    val button: ContextualBottomSheetAction? = null
)
