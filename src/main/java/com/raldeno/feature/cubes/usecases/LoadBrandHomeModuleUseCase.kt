/*
 * Loads the home page modules for the app's current department. Each call first picks the men's or
 * women's homepage code. It then fills a content request from localization, benefits and settings
 * values and passes it to the home unit repository, returning that repository's Single as it is.
 * Every dependency defaults to an instance resolved through DIFactory, so a caller can inject its
 * own.
 */
package com.raldeno.feature.cubes.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.data.DataResponse
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.home.HomeUnitRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import io.reactivex.rxjava3.core.Single

class LoadBrandHomeModuleUseCase(
    private val homeUnitRepository: HomeUnitRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(HomeUnitRepository::class.java) as? HomeUnitRepository
        checkInstance(instance, HomeUnitRepository::class.java)
        instance!!
    },
    private val localizationRepository: LocalizationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
    private val configurationRepository: ConfigurationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    private val benefitsRepository: BenefitsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository
        checkInstance(instance, BenefitsRepository::class.java)
        instance!!
    }
) {

    operator fun invoke(): Single<DataResponse<List<HomeModuleDTO>>> {
        // Only an exact match between the application department and the men category id selects
        // the men's homepage code. Any other department value selects women's.
        val code =
            if (settingsRepository.applicationDepartment == configurationRepository.getMenCategoryId()) SearchContentAPI.Code.MEN_HOMEPAGE.def
            else SearchContentAPI.Code.WOMEN_HOMEPAGE.def

        // Every value is read at the moment of the call, so a change of country, language or
        // benefits takes effect on the next invocation.
        val coroutineRequest = CoreMediaContentRequest.Builder().also {
            it.code = code
            it.countryCode = localizationRepository.countryCode
            it.languageCode = localizationRepository.appLanguage
            it.spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
            // Benefits are passed as the repository's combined string, not as a list.
            it.benefits = benefitsRepository.userBenefitsString
            it.isWorldEnvironment = settingsRepository.isCoreMediaWorldEnabled
            it.isPreviewEnabled = settingsRepository.isPreviewContentEnabled
        }.build()

        return homeUnitRepository.loadHomeModules(coroutineRequest)
    }
}
