/*
 * Carries the settings for an access content request as a serializable value. The data class gives
 * it equality, hashing and copy, and a mutable builder fills it through chained calls.
 */
package com.raldeno.data.requests.home

import java.io.Serializable

data class AccessRequest(val spaceCode: String?,
                         val code: String?,
                         val environmentCode: String?,
                         val genderId: Int?,
                         val countryName: String?,
                         val contentZone: Int?,
                         val languageId: String?,
                         val benefitId: String?,
                         val useMock: Boolean?) : Serializable {

    /**
     * The builder always supplies genderId, contentZone and useMock, defaulting to 0, 0 and false.
     * A built request is therefore null only in string fields that were never set.
     */
    class Builder {

        var spaceCode: String? = null
        var code: String? = null
        var environmentCode: String? = null
        var genderId: Int = 0
        var countryName: String? = null
        var contentZone: Int = 0
        var languageId: String? = null
        var benefitId: String? = null
        var useMock: Boolean = false

        /**
         * Each setter returns the builder itself through apply, so calls chain, for example
         * Builder().code("x").genderId(2).build().
         */
        fun spaceCode(spaceCode: String) = apply { this.spaceCode = spaceCode }
        fun code(code: String) = apply { this.code = code}
        fun environmentCode(environmentCode: String) = apply { this.environmentCode = environmentCode }
        fun genderId(genderId: Int) = apply { this.genderId = genderId }
        fun countryName(countryName: String) = apply { this.countryName = countryName }
        fun contentZone(contentZone: Int) = apply { this.contentZone = contentZone }
        fun languageId(languageId: String) = apply { this.languageId = languageId }
        fun benefitId(benefitId: String) = apply { this.benefitId = benefitId }
        fun useMock(useMock: Boolean) = apply { this.useMock = useMock }
        /**
         * Build can run more than once, and each call gives a new request from the builder's
         * current values.
         */
        fun build() = AccessRequest(spaceCode,
                code,
                environmentCode,
                genderId,
                countryName,
                contentZone,
                languageId,
                benefitId,
                useMock)
    }
}
