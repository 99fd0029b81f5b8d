/*
 * Returns the primary color, or the fallback color when primary is null, and null if both are.
 */
package com.raldeno.homeslice.viewmodels

import androidx.compose.ui.graphics.Color

private class CampaignColorFallback : suspend (Color?, Color?) -> Color? {
    override suspend fun invoke(primary: Color?, fallback: Color?): Color? {
        return primary ?: fallback
    }
}
