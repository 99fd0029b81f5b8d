package com.raldeno.accountslice.repos

import com.raldeno.appservice.common.ApiClient

/** The signed-in user's credit balance, formatted by the server; null when unavailable. */
class CreditRepository(private val service: MeService = ApiClient.retrofit.create(MeService::class.java)) {
    suspend fun getCreditAmount(): String? = runCatching { service.fetchWalletSummary().creditAmount }.getOrNull()
}
