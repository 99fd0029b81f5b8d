/*
 * Empties the bag and wish-list caches, then refetches both concurrently with basic or full
 * fields; coroutineScope waits for both fetches, and each logs its own exception so one failure
 * does not cancel the other.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.Fields
import com.raldeno.appservice.common.bagRepo
import com.raldeno.appservice.common.wishListRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Clears the cached bag and wishList, then refreshes both concurrently.
 */
suspend fun syncBagAndWishList(isBasic: Boolean): Job = coroutineScope {
    bagRepo.clearCache()
    wishListRepo.clearCache()

    val fields = if (isBasic) Fields.BASIC else Fields.FULL
    launch {
        try {
            bagRepo.fetchBag(fields = fields)
        } catch (ex: Exception) {
            Logger.error("Sync bag error", ex)
        }
    }
    // This last launch is the Job the function returns, and it has already completed once the
    // scope ends.
    launch {
        try {
            wishListRepo.fetchWishList(fields = fields)
        } catch (ex: Exception) {
            Logger.error("Sync wishList error", ex)
        }
    }
}
