/*
 * Stores activation codes in the key-value store, activates them through the marketing service,
 * then polls the account repository for benefits. Polling stops when the private-sale benefit
 * appears or a time budget from tenant options runs out, and the last fetched benefits are saved.
 * addActivationCode leads into startActivationFlow, which activates every stored code and then
 * calls syncUserBenefits, which starts the recursive retry loop.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.marketing.MarketingService
import com.raldeno.appservice.tenant.TenantOption
import com.raldeno.appservice.tenant.TenantService
import com.raldeno.appservice.user.UserBenefit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CampaignRepository(
    private val marketingService: MarketingService,
    private val tenantService: TenantService,
) {
    // Growth factor applied to the retry interval after each attempt
    private val backoffFactor = 1.3

    /**
     * Each round fetches once; if it continues, the time elapsed since its start, including the
     * delay, comes off the budget and the interval grows by backoffFactor. For example, timeout
     * 5000 and interval 1000 give a next timeout of at most 4000 and an interval of 1300.
     */
    private suspend fun keepTryingSyncBenefits(
        timeoutMillis: Long,
        retryIntervalMillis: Long,
    ) {
        val startTimeMillis = System.currentTimeMillis()
        val user = accountRepo.user
        val benefits = user?.let {
            // A blank or missing email selects guest benefits by user id.
            if (it.email.isNullOrBlank()) accountRepo.fetchGuestBenefits(it.id)
            else accountRepo.fetchUserBenefits()
        } ?: throw CommonException.InternalInconsistency("User can not be null when fetch user benefits")

        val userCodes = benefits.mapNotNull(UserBenefit::code)
        if (userCodes.contains("private-sale") || timeoutMillis <= 0) {
            // Stop once the private-sale benefit is present or the timeout has run out
            accountRepo.saveBenefits(benefits)
            return
        } else {
            delay(retryIntervalMillis)
            val nextTimeout = timeoutMillis - (System.currentTimeMillis() - startTimeMillis)
            val nextInterval = (retryIntervalMillis * backoffFactor).toLong()
            keepTryingSyncBenefits(
                timeoutMillis = nextTimeout,
                retryIntervalMillis = nextInterval,
            )
        }
    }

    suspend fun addActivationCode(code: String) {
        // The private-sale code is never stored or activated, and no flow starts.
        if (code == "private-sale") return
        val codeSet = KeyValueStore.activationCodes
            ?.toMutableSet()
            ?.apply {
                add(code)
            }
        // When no set is stored, the code is dropped, yet the activation flow still runs.
        if (codeSet != null) KeyValueStore.activationCodes = codeSet
        startActivationFlow(false)
    }

    suspend fun startActivationFlow(showLoading: Boolean = true) {
        coroutineScope {
            if (KeyValueStore.activationCodes.isNullOrEmpty()) return@coroutineScope

            KeyValueStore.activationCodes
                ?.map {
                    // Joining each launch at once activates the codes one at a time, in the set's
                    // iteration order.
                    launch {
                        marketingService.activateCode(it)
                    }.join()
                }

            if (showLoading) {
                // The sync runs in a separate scope, so this call returns without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    syncUserBenefits()
                }
            } else {
                syncUserBenefits()
            }
        }
    }

    suspend fun syncUserBenefits() {
        val options = tenantService.fetchOptions(appConfig.appId)

        val thresholdTime = options.valueForKey("UserBenefitsThresholdTime")
        val retryTimeInterval = options.valueForKey("UserBenefitsRetryTimeInterval")

        // A missing or non-numeric option becomes 0, so a zero budget means one fetch and one
        // save.
        keepTryingSyncBenefits(thresholdTime, retryTimeInterval)
    }
}

private fun List<TenantOption>.valueForKey(key: String): Long =
    this.find { it.key == key }?.value?.toLongOrNull() ?: 0

var KeyValueStore.activationCodes: Set<String>? by KeyValueStoreDelegate<Set<String>?>(emptySet())
