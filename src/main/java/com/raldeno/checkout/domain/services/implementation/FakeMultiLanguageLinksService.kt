/*
 * Ignores the requested section and returns the same fixed URL string on every call.
 */
package com.raldeno.checkout.domain.services.implementation

import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService

class FakeMultiLanguageLinksService : MultiLanguageExternalLinksService {

    override fun getLanguageExternalLinks(sectionUrl: String): String {
        return "https://www.shop.example"
    }

}
