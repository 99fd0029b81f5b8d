/*
 * Network logging and monitoring. logNetwork writes one log record enriched with endpoint, timing
 * and response detail. The interceptor times each request and reports it to the observers
 * registered on HttpClient. The interceptor iterates over a copy of that shared list.
 */
package com.raldeno.appkit.common

import com.raldeno.appkit.logger.LogLevel
import com.raldeno.appkit.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response

/** Told about every HTTP exchange while the network monitor is enabled. */
fun interface NetworkRecordObserver {
    fun onRecord(request: okhttp3.Request, response: Response?, elapsedMillis: Long, error: Throwable?)
}

object HttpClient {
    internal val observers = mutableListOf<NetworkRecordObserver>()

    internal fun logNetwork(
        level: LogLevel,
        message: String?,
        elapsedMillis: Long?,
        endpoint: String?,
        response: Response?,
        throwable: Throwable? = null
    ) {
        // The fill lambda runs only when Logger has listeners. It sets the endpoint fields, the
        // elapsed time and a detail string built from the response.
        Logger.log(level, LogMessageProvider(message.orEmpty())(), throwable) { event ->
            EndpointLogger(response, endpoint)(event)
            event.elapsedTime = elapsedMillis
            event.detail = ResponseDetailProvider(response)()
        }
    }
}

/** Reports each exchange to the [HttpClient] observers when the monitor is on. */
internal class NetworkRecorderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests pass through untimed unless the monitor flag is exactly true and at least one
        // observer is registered. A null flag counts as off.
        if (com.raldeno.appkit.store.KeyValueStore.enableNetworkMonitor != true || HttpClient.observers.isEmpty()) {
            return chain.proceed(request)
        }
        val start = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // A failed request is reported with a null response and its error, then rethrown so
            // the caller still receives it.
            HttpClient.observers.toList().forEach { it.onRecord(request, null, System.currentTimeMillis() - start, e) }
            throw e
        }
        HttpClient.observers.toList().forEach { it.onRecord(request, response, System.currentTimeMillis() - start, null) }
        return response
    }
}
