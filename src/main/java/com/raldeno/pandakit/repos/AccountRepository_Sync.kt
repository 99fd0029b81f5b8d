/*
 * Syncs the current account with the server and falls back to a fresh guest session when the
 * server rejects it. syncUserAndCreateGuestIfNeeded calls syncProfileAndBenefits, which runs the
 * guest or user sync depending on whether the user has an email. The auth errors InvalidGrant and
 * UserDisabled, and HTTP 401 or 404, lead to clearAndCreateGuest, and every other error is
 * rethrown.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.auth.AuthException
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.user.syncGuestProfileAndBenefits
import com.raldeno.appservice.user.syncUserProfileAndBenefits
import retrofit2.HttpException

val invalidUserCacheCodes: Set<Int> by lazy {
    setOf(
        401, // Unauthorized
        404, // Not Found
    )
}

private suspend fun AccountRepository.clearAndCreateGuest() {
    accountRepo.clearUser()
    createGuest()
}

/**
 * Returns null and syncs nothing when there is no user. A null or blank email, such as "  ", is
 * treated as a guest.
 */
suspend fun AccountRepository.syncProfileAndBenefits(bypassUserCache: Boolean = true) =
    user?.run {
        if (email.isNullOrBlank()) {
            syncGuestProfileAndBenefits(bypassUserCache)
        } else {
            syncUserProfileAndBenefits(bypassUserCache)
        }
    }

suspend fun AccountRepository.syncUserAndCreateGuestIfNeeded(bypassUserCache: Boolean = true) {
    try {
        syncProfileAndBenefits(bypassUserCache)
    } catch (e: AuthException) {
        when (e) {
            // Tokens are invalid, so start a new guest session
            AuthException.InvalidGrant,
            // The user is disabled, so fall back to a new guest account
            AuthException.UserDisabled,
            -> clearAndCreateGuest()
            else -> throw e
        }
    } catch (e: HttpException) {
        when (e.code()) {
            in invalidUserCacheCodes -> clearAndCreateGuest()
            else -> throw e
        }
    }
}
