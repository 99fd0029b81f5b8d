/*
 * Turns a country's language page into the list of its entries' language culture values, keeping
 * entry order.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO
import com.raldeno.domain.usecase.SimpleUseCase

class GetCountrySupportedLanguagesUseCase : SimpleUseCase<LanguagePageDTO, List<String>>() {
    override fun execute(query: LanguagePageDTO): List<String> {
        return query.entries.map { it.languageCulture }
    }
}
