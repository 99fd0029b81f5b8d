/*
 * Returns the primary background value, or the fallback string when primary is null.
 */
package com.raldeno.homeslice.viewmodels

private class CampaignBackgroundFallback : suspend (Int?, String?) -> Any? {
    override suspend fun invoke(primary: Int?, fallback: String?): Any? {
        return primary ?: fallback
    }
}
