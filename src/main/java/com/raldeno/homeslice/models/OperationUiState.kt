/*
 * Two fixed layout presets for an operation block, for one item or several, each holding title
 * padding, vertical image padding and an image ratio.
 */
package com.raldeno.homeslice.models

import androidx.compose.ui.unit.Dp
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS

enum class OperationUiState(
    val titlePaddingStart: Dp,
    val titlePaddingEnd: Dp,
    val imagePaddingVertical: Dp,
    val imageRatio: Float,
) {
    /**
     * The image ratio is twice that of MULTIPLE.
     */
    SINGLE(spacing_S_PLUS, spacing_M, spacing_S, 1.5f),
    MULTIPLE(spacing_S, spacing_XXS, spacing_S_PLUS, 0.75f)
}
