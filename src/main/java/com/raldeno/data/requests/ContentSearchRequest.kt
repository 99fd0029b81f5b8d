/*
 * Holds the parameters of one content search as an immutable serializable value and offers a
 * fluent Builder to fill them. Each Builder setter assigns one field and returns the same Builder
 * through apply, so calls chain in any order before build(). build() copies the Builder's fields
 * into the constructor by position. Space code, environment and the two Int fields start non-null
 * in the Builder, so a request built this way never has those four null.
 */
package com.raldeno.data.requests

import com.raldeno.contentapi.api.interfaces.SearchContentAPI

data class ContentSearchRequest(
    val spaceCode: SearchContentAPI.SpaceCode?,
    val code: String?,
    val environmentCode: SearchContentAPI.Environment?,
    val contentTypeCode: SearchContentAPI.ContentType?,
    val genderId: Int?,
    val countryCode: String?,
    val contentZone: Int?,
    val languageId: String?,
    val benefitId: String?
) : ContentRequest() {

    class Builder {
        var spaceCode: SearchContentAPI.SpaceCode = SearchContentAPI.SpaceCode.MOBILE_APP
        var code: String? = null
        var environmentCode: SearchContentAPI.Environment = SearchContentAPI.Environment.LIVE
        var contentTypeCode: SearchContentAPI.ContentType? = null
        var categoryId: Int = 0
        var countryCode: String? = null
        var contentZone: Int = 0
        var languageId: String? = null
        var benefitId: String? = null

        fun benefitId(benefitId: String) = apply { this.benefitId = benefitId }

        /**
         * Arguments match by position, so categoryId fills the genderId parameter here, and an
         * unset categoryId arrives as 0.
         */
        fun build() = ContentSearchRequest(
            spaceCode,
            code,
            environmentCode,
            contentTypeCode,
            categoryId,
            countryCode,
            contentZone,
            languageId,
            benefitId
        )

        fun categoryId(categoryId: Int) = apply { this.categoryId = categoryId }

        fun code(code: String) = apply { this.code = code }

        fun contentTypeCode(contentTypeCode: SearchContentAPI.ContentType) =
            apply { this.contentTypeCode = contentTypeCode }

        fun contentZone(contentZone: Int) = apply { this.contentZone = contentZone }

        /**
         * The argument is named countryName but is stored unchanged as countryCode.
         */
        fun countryCode(countryName: String) = apply { this.countryCode = countryName }

        fun environmentCode(environmentCode: SearchContentAPI.Environment) =
            apply { this.environmentCode = environmentCode }

        fun languageId(languageId: String) = apply { this.languageId = languageId }

        fun spaceCode(spaceCode: SearchContentAPI.SpaceCode) = apply { this.spaceCode = spaceCode }
    }
}
