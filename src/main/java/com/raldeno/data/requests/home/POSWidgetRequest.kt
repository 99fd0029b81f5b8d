/*
 * Describes a POS widget search as an immutable, serializable set of codes, ids and flags filled
 * from its Builder. The builder extends SearchContentsBaseBuilder and sets fields through chained
 * calls, and build copies them into a new request. Equals and hashCode compare all nine fields, so
 * requests built with the same values match by value.
 */
package com.raldeno.data.requests.home

import java.io.Serializable
import java.util.Objects

class POSWidgetRequest : Serializable {

    val spaceCode: String?
    val code: String?
    val environmentCode: String?
    val genderId: Int
    val languageId: String?
    val contentZone: Int
    val benefitId: String?
    val countryName: String?
    val isUseMock: Boolean

    /**
     * Copies every builder field once, so later builder changes do not alter this request.
     */
    constructor(builder: Builder) {
        this.spaceCode = builder.spaceCode
        this.code = builder.code
        this.environmentCode = builder.environmentCode
        this.genderId = builder.genderId
        this.languageId = builder.languageId
        this.contentZone = builder.contentZone
        this.benefitId = builder.benefitId
        this.countryName = builder.countryName
        this.isUseMock = builder.useMock
    }

    /**
     * Unset numbers default to 0 and useMock to false, while unset strings stay null. The fields
     * are internal, so code outside the module cannot read them.
     */
    class Builder : SearchContentsBaseBuilder<POSWidgetRequest.Builder>() {
        internal var spaceCode: String? = null
        internal var code: String? = null
        internal var environmentCode: String? = null
        internal var genderId: Int = 0
        internal var languageId: String? = null
        internal var contentZone: Int = 0
        internal var benefitId: String? = null
        internal var countryName: String? = null
        internal var useMock: Boolean = false

        /**
         * Each setter stores its value and returns this builder so calls can chain.
         */
        fun spaceCode(spaceCode: String): POSWidgetRequest.Builder {
            this.spaceCode = spaceCode
            return this
        }

        fun code(code: String): POSWidgetRequest.Builder {
            this.code = code
            return this
        }

        fun environmentCode(environmentCode: String): POSWidgetRequest.Builder {
            this.environmentCode = environmentCode
            return this
        }

        fun genderId(genderId: Int): POSWidgetRequest.Builder {
            this.genderId = genderId
            return this
        }

        fun languageId(languageId: String): POSWidgetRequest.Builder {
            this.languageId = languageId
            return this
        }

        fun contentZone(contentZone: Int): POSWidgetRequest.Builder {
            this.contentZone = contentZone
            return this
        }

        fun benefitId(benefitId: String): POSWidgetRequest.Builder {
            this.benefitId = benefitId
            return this
        }

        fun countryName(countryName: String): POSWidgetRequest.Builder {
            this.countryName = countryName
            return this
        }

        fun useMock(useMock: Boolean): Builder {
            this.useMock = useMock
            return this
        }

        /**
         * Each call makes a new request from the current values, so one builder can produce
         * several requests.
         */
        fun build(): POSWidgetRequest {
            return POSWidgetRequest(this)
        }
    }

    /**
     * Two requests are equal when all nine fields match. Kotlin's == on strings is null-safe, so
     * two null codes count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is POSWidgetRequest) return false
        val that = o as POSWidgetRequest?
        return contentZone == that!!.contentZone &&
                genderId == that.genderId &&
                isUseMock == that.isUseMock &&
                spaceCode == that.spaceCode &&
                code == that.code &&
                environmentCode == that.environmentCode &&
                languageId == that.languageId &&
                benefitId == that.benefitId &&
                countryName == that.countryName
    }

    /**
     * Hashes the same nine fields that equals compares, so equal requests get equal hash codes, as
     * hash-based collections need.
     */
    override fun hashCode(): Int {

        return Objects.hash(spaceCode, code, environmentCode, languageId, benefitId, countryName, contentZone, genderId, isUseMock)
    }
}
