/*
 * Runs the cold-start sequence: posts loading, clears stored credentials and waits for the
 * blocking startup requests. Then it posts success, calls onReady, clears the fresh-install flag
 * and launches non-blocking work without waiting for it.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appservice.common.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.coldStart(onReady: suspend () -> Unit) {
    AppLauncher.coldStartResult.postValue(Result.Loading())

    // Cold start
    AppLauncher.clearPersistedCredentials()

    val maxRetries = 5
    // The five-retry cap holds only while the blocking requests run and is cleared with null right
    // after.
    ApiClient.setMaxRetries(maxRetries)
    val blockingStartTime = System.currentTimeMillis()
    // An exception thrown here propagates, so success is never posted and onReady never runs.
    startBlockingRequests()
    Logger.info("Blocking APIs took ${System.currentTimeMillis() - blockingStartTime}")
    ApiClient.setMaxRetries(null)

    AppLauncher.coldStartResult.postValue(Result.Success(Unit))

    onReady.invoke()

    KeyValueStore.isFreshInstall = false

    launch(AppLauncher.nonBlockingJobExceptionHandler) {
        coldStartNonBlocking()
    }
}
