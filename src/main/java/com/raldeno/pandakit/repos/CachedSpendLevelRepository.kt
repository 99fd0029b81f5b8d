package com.raldeno.pandakit.repos

import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.marketing.SpendLevelRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Keeps the last fetched spend level of the user, so screens follow it without fetching again. */
class CachedSpendLevelRepository(
    private val repository: SpendLevelRepository = SpendLevelRepository()
) {
    private val spendLevel = MutableStateFlow<SpendLevel?>(null)
    val spendLevelFlow: StateFlow<SpendLevel?> = spendLevel.asStateFlow()

    suspend fun fetchSpendLevel(): SpendLevel? = repository.fetchSpendLevel().also { spendLevel.value = it }
}
