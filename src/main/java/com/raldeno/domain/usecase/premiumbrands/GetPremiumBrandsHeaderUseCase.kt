/*
 * Builds a content request for a brand's header within one department and fetches the header
 * through the premium-brands repository. The content code is made from the brand id and the
 * department's name. Country, language, preview and world-environment flags are read from the
 * localization and settings repositories each time it is invoked.
 */
package com.raldeno.domain.usecase.premiumbrands

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.premiumbrands.PremiumBrandsHeaderRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader

import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetPremiumBrandsHeaderUseCase(
  private val premiumBrandsHeaderRepository: PremiumBrandsHeaderRepository = run {
    val instance = DIFactory.factoryStrategy.getInstanceOf(PremiumBrandsHeaderRepository::class.java) as? PremiumBrandsHeaderRepository
    DIFactory.checkInstance(instance, PremiumBrandsHeaderRepository::class.java)
    instance!!
  },
  private val localizationRepository: LocalizationRepository = run {
    val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
    DIFactory.checkInstance(instance, LocalizationRepository::class.java)
    instance!!
  },
  private val settingsRepository: SettingsRepository = run {
    val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
    DIFactory.checkInstance(instance, SettingsRepository::class.java)
    instance!!
  },
  private val getDepartmentNameByIdUseCase: GetDepartmentNameByIdUseCase = GetDepartmentNameByIdUseCase()
) {
  operator fun invoke(brandId: String, departmentId: Int): Single<PremiumBrandsHeader> {
    val coreMediaContentRequest = CoreMediaContentRequest.Builder().apply {
      // The code is joined with slashes. For example, brand "12" and a department named "Women"
      // give the BRANDED_HEADER def followed by "/12/Women".
      code = SearchContentAPI.Code.BRANDED_HEADER.def + "/" + brandId + "/" +  getDepartmentNameByIdUseCase(departmentId).toString()
      spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
      countryCode = localizationRepository.countryCode
      languageCode = localizationRepository.appLanguage
      // Both flags are read at call time, so toggling them in settings affects the next request
      // without rebuilding the use case.
      isPreviewEnabled = settingsRepository.isPreviewContentEnabled
      isWorldEnvironment = settingsRepository.isCoreMediaWorldEnabled
    }.build()

    // The built request goes straight to the repository, and its Single is returned without any
    // mapping or error handling here.
    return premiumBrandsHeaderRepository.getPremiumBrandsHeader(coreMediaContentRequest)
  }
}
