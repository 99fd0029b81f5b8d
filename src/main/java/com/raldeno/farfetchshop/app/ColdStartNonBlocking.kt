package com.raldeno.farfetchshop.app

/**
 * The cold start work nothing waits for: the bag and wish list sync.
 */
internal suspend fun coldStartNonBlocking() {
    AppLauncher.syncBagAndWishList(isColdStart = true)
}
