// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.rest

/** A response from the SDK's network layer; subclasses say whether it succeeded. */
abstract class NetworkResponse {
    abstract val responseHeaders: Map<String, List<String>>
}
