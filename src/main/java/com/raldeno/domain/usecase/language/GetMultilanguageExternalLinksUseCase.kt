/*
 * Turns a section path into a store url for the user's locale. It reads the web country code and
 * the app language from the localization repository and passes them to getUrlForSection.
 */
package com.raldeno.domain.usecase.language

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.di.annotations.UseCaseComponent

@UseCaseComponent
class GetMultilanguageExternalLinksUseCase(
    // Resolved through the DI factory when not supplied
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
) {
    operator fun invoke(sectionUrl: String): String {
        // Both values are read on every call, so later changes in the repository apply to the next
        // url.
        return sectionUrl.getUrlForSection(
            countryCode = localizationRepository.getWebCountryCode(),
            language = localizationRepository.appLanguage,
        )
    }
}
