/*
 * Prepares the account repository on cold start: a valid cached user is synced, which may create a
 * guest, and otherwise a new guest is created.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.pandakit.repos.syncUserAndCreateGuestIfNeeded

internal suspend fun prepareUserOnColdStart(): AccountRepository =
    accountRepo.apply {
        if (AppLauncher.isUserValid(this)) {
            val user = currentUser
            Logger.info("Cold Start: Read user from cache ${user?.id}")
            syncUserAndCreateGuestIfNeeded()
        } else {
            coldStartCreateGuest(this)
        }
    }
