/*
 * Contract that maps a section URL to a language-specific external link string.
 */
package com.raldeno.checkout.domain.services.contracts

interface MultiLanguageExternalLinksService {

    fun getLanguageExternalLinks(sectionUrl: String): String

}
