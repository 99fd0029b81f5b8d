/*
 * Holds the HTTP attribute keys and fixed values for telemetry, plus lists of header names,
 * endpoint URLs and OAuth error codes.
 */
package com.raldeno.monitorization.opentelemetry

internal object TelemetryAttributesConstants {

    const val HTTP_URL_ATTR = "http.url"
    const val HTTP_METHOD_ATTR = "http.method"
    const val HTTP_PEER_ATTR = "http.peer.name"
    const val HTTP_STATUS_ATTR = "http.status_code"
    const val HTTP_SCHEME_ATTR = "http.scheme"
    const val HTTP_TARGET_ATTR = "http.target"
    const val HTTP_REQ_SIZE_ATTR = "http.request.body.size"
    /**
     * Prefix keys end with a dot so that a header name can be appended, e.g.
     * http.request.header.content-type.
     */
    const val HEADERS_REQ_PREFIX_ATTR = "http.request.header."
    const val HTTP_RESP_SIZE_ATTR = "http.response.body.size"
    const val HEADERS_RESP_PREFIX_ATTR = "http.response.header."
    const val HTTP_ERROR_TYPE_ATTR = "http.error.type"
    const val HTTP_ERROR_CODE_ATTR = "http.error.code"
    const val HTTP_ERROR_DESC_ATTR = "http.error.description"

    const val JSON_ERR_FIELD = "error"
    const val HTTP_NET_ERROR_TYPE_VALUE = "NetworkFailure"

    /**
     * All entries are lower case, so any match against them needs header names in lower case.
     */
    val ignoreHeaders = listOf("authorization", "cookie", "traceparent", "tracestate")

    /**
     * Holds this module's own trace and metric export endpoints.
     */
    val ignoreEndPoints = listOf(
        OpenTelemetryConstants.TRACE_URL,
        OpenTelemetryConstants.METRIC_URL,
    )

    /**
     * The endpoint is a token URL, and the three codes below are standard OAuth 2.0 error values.
     */
    val errorDescriptionEndpoints = listOf("https://api.acme.example/ext/auth/connect/token")
    val permittedErrorDescription = listOf("invalid_grant", "invalid_client", "invalid_scope")
}
