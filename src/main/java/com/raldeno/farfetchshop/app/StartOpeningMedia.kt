/*
 * Fetches the opening media; this is one of the three parallel blocking startup fetches.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.farfetchshop.openingvideo.manager.OpeningMediaManager

internal suspend fun startOpeningMedia() {
    OpeningMediaManager.fetchOpeningMedia()
}
