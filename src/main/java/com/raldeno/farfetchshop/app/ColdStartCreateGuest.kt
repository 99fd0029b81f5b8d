/*
 * Creates a guest account through the given repository; on failure it logs the error and rethrows
 * the same exception to the caller.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.user.User

internal suspend fun coldStartCreateGuest(
    accountRepo: AccountRepository
): User {
    try {
        Logger.info("Cold Start: Create new guest")
        return accountRepo.createGuest()
    } catch (e: Exception) {
        Logger.error("Cold Start: Create new guest with error", e)
        throw e
    }
}
