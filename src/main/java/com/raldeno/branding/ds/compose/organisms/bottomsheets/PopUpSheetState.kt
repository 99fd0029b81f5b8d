/*
 * Immutable data for a pop-up sheet: title and section content, an optional image given as a URL
 * or drawable id, two button labels, the sheet type, copy text and an animation time.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import com.raldeno.branding.ds.compose.molecules.ContextualContent

data class PopUpSheetState(
    val titleContext: List<ContextualContent>,
    val sectionContext: List<ContextualContent>,
    val imageUrl: String? = null,
    val imageDrawable: Int? = null,
    val firstButtonText: String,
    val secondButtonText: String,
    val sheetType: PopUpSheetType,
    val defaultCopyText: String,
    val promotionAnimTime: Long = 2000L
)
