/*
 * A TextPart that also carries a DSText.Auxiliary value beside its range and text.
 */
package com.raldeno.branding.utils

import com.raldeno.branding.ds.compose.organisms.cells.DSText
import kotlin.ranges.IntRange

class AuxiliaryPart(
    range: IntRange,
    text: String,
    val auxiliaryText: DSText.Auxiliary
) : TextPart(range, text)
