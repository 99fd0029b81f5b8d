/*
 * Immutable, serializable request describing a gender module content query, which can only be
 * constructed from its nested Builder. Callers chain the Builder's setters and then call build(),
 * and the constructor copies each builder field once into read-only properties. Equality and
 * hashing are value-based over the copied fields, so two separately built requests with matching
 * values count as the same key in hash-based collections.
 */
package com.raldeno.data.requests.home

import java.io.Serializable
import java.util.Objects

class GenderModuleRequest(builder: Builder) : Serializable {

    val spaceCode: String?
    val code: String?
    val environmentCode: String?
    val languageId: String?
    val benefitId: String?
    val contentZone: Int
    val countryName: String?
    val isUseMock: Boolean

    /**
     * Builder state is copied at construction, so later changes to the builder do not affect a
     * request that has already been built.
     */
    init {
        spaceCode = builder.spaceCode
        code = builder.code
        environmentCode = builder.environmentCode
        languageId = builder.languageId
        benefitId = builder.benefitId
        contentZone = builder.contentZone
        countryName = builder.countryName
        isUseMock = builder.useMock
    }

    /**
     * Hashes exactly the fields that equals compares, leaving out benefitId, which keeps the
     * equals/hashCode contract intact; null fields hash as 0 through Objects.hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            spaceCode,
            code,
            environmentCode,
            languageId,
            countryName,
            contentZone,
            isUseMock
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is GenderModuleRequest) {
            return false
        }
        val request = other
        // benefitId is not compared, so two requests that differ only in benefitId are equal.
        return this.contentZone == request.contentZone &&
                this.isUseMock == request.isUseMock &&
                spaceCode == request.spaceCode &&
                code == request.code &&
                this.environmentCode == request.environmentCode &&
                this.languageId == request.languageId &&
                this.countryName == request.countryName
    }

    /**
     * Fluent builder in which each setter stores its value and returns this for chaining; fields
     * left unset stay null, contentZone stays 0 and useMock stays false.
     */
    class Builder : SearchContentsBaseBuilder<Builder>() {

        internal var spaceCode: String? = null
        internal var code: String? = null
        internal var environmentCode: String? = null
        internal var genderId: Int = 0
        internal var countryName: String? = null
        internal var contentZone: Int = 0
        internal var languageId: String? = null
        internal var benefitId: String? = null
        internal var useMock: Boolean = false

        fun spaceCode(spaceCode: String): Builder {
            this.spaceCode = spaceCode
            return this
        }

        fun code(code: String): Builder {
            this.code = code
            return this
        }

        fun environmentCode(environmentCode: String): Builder {
            this.environmentCode = environmentCode
            return this
        }

        fun contentZone(contentZone: Int): Builder {
            this.contentZone = contentZone
            return this
        }

        fun countryName(countryName: String): Builder {
            this.countryName = countryName
            return this
        }

        protected fun genderId(genderId: Int): Builder {
            this.genderId = genderId
            return this
        }

        fun languageId(languageId: String): Builder {
            this.languageId = languageId
            return this
        }

        fun benefitId(benefitId: String): Builder {
            this.benefitId = benefitId
            return this
        }

        fun useMock(useMock: Boolean): Builder {
            this.useMock = useMock
            return this
        }

        /**
         * Each call builds a fresh request from the builder's current values, so one builder can
         * produce several requests.
         */
        fun build(): GenderModuleRequest {
            return GenderModuleRequest(this)
        }
    }
}
