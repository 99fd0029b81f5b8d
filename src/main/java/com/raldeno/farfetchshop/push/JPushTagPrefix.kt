package com.raldeno.farfetchshop.push

/** Prefixes of the JPush tags, one tag per user attribute and per subscribed topic. */
enum class JPushTagPrefix(val value: String) {
    USER("user_"),
    REGION("region_"),
    LANGUAGE("language_"),
    GENDER("gender_"),
    TOPIC("topic_"),
}

/** A failed JPush alias request with its JPush error [code]; timeouts and a busy server may be retried. */
class AliasException(val code: Int) : Exception("JPush alias operation failed: $code") {
    val isRetryable: Boolean get() = code in RETRYABLE_CODES

    private companion object {
        /** 6002 timeout, 6014 server busy, 6024 server error. */
        val RETRYABLE_CODES = setOf(6002, 6014, 6024)
    }
}
