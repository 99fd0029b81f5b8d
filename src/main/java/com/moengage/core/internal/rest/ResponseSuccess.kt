package com.moengage.core.internal.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Successful network response.
 *
 * @property data Response received from the server
 * @property responseHeaders Response Headers received from server
 *
 * @see [NetworkResponse]
 */
@Serializable
@SerialName("success")
internal class ResponseSuccess(val data: String, override val responseHeaders: Map<String, List<String>>) :
    NetworkResponse() {

    /**
     * Secondary constructor for callers without response headers; headers default to an empty map.
     */
    constructor(data: String) : this(data, mapOf())
}
