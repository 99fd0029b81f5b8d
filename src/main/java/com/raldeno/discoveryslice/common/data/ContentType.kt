/*
 * Lists the known content types, each matched by its string code.
 */
package com.raldeno.discoveryslice.common.data

enum class ContentType(val code: String) {
    DISCOVERY_CONTENT("DiscoveryPages"),
    DEEPLINK("DeepLinkPages");

    companion object {
        /**
         * Null or unmatched codes give null.
         */
        fun fromCode(code: String?) = values().find { it.code == code }
    }
}
