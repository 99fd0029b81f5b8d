package com.raldeno.domain.services.implementation.language

import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase

/**
 * checkout implementation of MultiLanguageExternalLinksService contract, this the gateway to feature logic
 * @param getMultiLanguageExternalLinksUseCase - the use case that get external links to the multi language webview
 */
class CheckoutMultiLanguageExternalLinksService(
    private val
    getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = DIFactory.run {
        // resolve the use case from the DI strategy and validate it
        val instance = factoryStrategy.getInstanceOf(GetMultilanguageExternalLinksUseCase::class.java)
            /**
             * The as? cast gives null when the strategy returns another type, so no
             * ClassCastException is thrown here.
             */
            as? GetMultilanguageExternalLinksUseCase
        checkInstance(instance, GetMultilanguageExternalLinksUseCase::class.java)
        /**
         * If the instance is still null, this throws, so construction fails rather than holding a
         * null use case.
         */
        instance!!
    }
) : MultiLanguageExternalLinksService {

    /**
     * get external language link
     * @param sectionUrl - the section url
     */
    override fun getLanguageExternalLinks(sectionUrl: String): String {
        return getMultiLanguageExternalLinksUseCase(sectionUrl)
    }
}
