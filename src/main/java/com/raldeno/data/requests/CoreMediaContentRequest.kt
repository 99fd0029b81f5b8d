/*
 * Builds the serializable request for CoreMedia pages, working out the path subfolder, language
 * and environment from Builder values and flags only when build() runs. The Builder starts with
 * the COREMEDIA space and the PAGES content type; callers set its public vars and then call
 * build().
 */
package com.raldeno.data.requests

import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import java.util.Locale

data class CoreMediaContentRequest(
    val spaceCode: SearchContentAPI.SpaceCode,
    val code: String,
    val environmentCode: SearchContentAPI.Environment,
    val contentTypeCode: SearchContentAPI.ContentType,
    val countryCode: String?,
    val subfolder: String?,
    val languageCode: String?,
    val benefits:String?,
) : ContentRequest() {
    class Builder() {
        var spaceCode: SearchContentAPI.SpaceCode = SearchContentAPI.SpaceCode.COREMEDIA
        var code: String? = null
        var contentTypeCode: SearchContentAPI.ContentType = SearchContentAPI.ContentType.PAGES
        var countryCode: String? = null
        var languageCode: String? = null
        var benefits:String? =null
        var isWorldEnvironment: Boolean = false
        var isPreviewEnabled: Boolean = false

        var spotlight: Boolean = true
        /**
         * Language tag sent in place of languageCode whenever isWorldEnvironment is true.
         */
        private val worldLanguage: String = "en-001"

        fun build(): CoreMediaContentRequest {
            // GB content lives under "/uk"; other countries use their lowercased code
            val subfolder: String? = if (this.countryCode.equals("GB")) {
                "/uk"
            } else {
                // Example: "DE" becomes "/de", and a null countryCode leaves the subfolder null.
                // The GB check is case-sensitive, so "gb" becomes "/gb".
                this.countryCode?.let { "/" + it.lowercase(Locale.ROOT) }
            }
            val language: String? = if (this.isWorldEnvironment) worldLanguage else languageCode
            // The environment is set only through isPreviewEnabled: true gives PREVIEW, otherwise
            // LIVE.
            val envCode: SearchContentAPI.Environment = if (isPreviewEnabled) {
                SearchContentAPI.Environment.PREVIEW
            }else {
                SearchContentAPI.Environment.LIVE
            }
            // An unset code is sent as an empty string because the request's code field is
            // non-null.
            return CoreMediaContentRequest(
                spaceCode = spaceCode,
                code = code ?: "",
                environmentCode = envCode,
                contentTypeCode = contentTypeCode,
                countryCode = countryCode,
                subfolder = subfolder,
                languageCode = language,
                benefits= benefits,
            )
        }
    }
}
