/*
 * Material3 small, medium and large shapes, which draw square corners because their radii are
 * 0.dp.
 */
package com.raldeno.branding.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes

val shapes = Shapes(
    small = RoundedCornerShape(cornerS),
    medium = RoundedCornerShape(cornerM),
    large = RoundedCornerShape(cornerXL),
)
