package com.raldeno.appservice.common

import org.json.JSONObject
import retrofit2.HttpException

/** Builds a typed exception from a service error code and reason. */
interface ExceptionProvider<T : Exception> {
    val errorCode: String?
    val errorReason: String?

    fun make(errorCode: String?, errorReason: String?): T
}

/**
 * Turns an HTTP error into the provider's exception, reading the code and reason from the error
 * body ({"code","message"}, {"error","error_description"} or {"errors":[{"code","message"}]}).
 * Other exceptions are returned as they are.
 */
fun <T : Exception> Exception.toResponseException(provider: ExceptionProvider<T>): Exception {
    if (this !is HttpException) return this
    val body = runCatching { response()?.errorBody()?.string() }.getOrNull() ?: return provider.make(null, message())
    val json = runCatching { JSONObject(body) }.getOrNull() ?: return provider.make(null, body)
    val error = json.optJSONArray("errors")?.optJSONObject(0) ?: json
    val code = error.optString("code").ifEmpty { error.optString("error") }.ifEmpty { null }
    val reason = error.optString("message").ifEmpty { error.optString("error_description") }.ifEmpty { null }
    return provider.make(code, reason)
}

/** Marker for repositories that call the app services. */
interface ApiRepository

/** How much of a bag or wish list a fetch asks for. */
enum class Fields(val value: String) {
    BASIC("basic"),
    FULL("full");

    override fun toString(): String = value
}

/** Values the platform supplies to the services. */
interface ServiceConfigurable {
    val sensorData: String
    val paymentEndpoint: String
}
