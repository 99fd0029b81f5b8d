/*
 * Backs the promotion info sheet. It turns a contextual message's components into a detail model,
 * resolves section links into full URLs, and passes the promo code and user actions to its
 * tracking dispatcher. Every tracking call goes through the nullable tracking field, so those
 * calls do nothing while it is null.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domainmodels.contextualmessages.ContextualMessage
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.product.uimodel.ProductPromoDetailInfoUIModel
import com.raldeno.farfetchshop.helpers.ProductPromoComponentHelper
import com.raldeno.farfetchshop.tracker.omnitracking.bottomsheet.PromotionProductInfoTrackingDispatcher

/**
 * Both defaults are looked up in DIFactory at construction time; a null or wrongly typed lookup
 * ends at !! with an exception.
 */
class PromotionProductInfoDataSource(
    private val localizationManager: LocalizationRepository = (DIFactory.factoryStrategy
        .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
        .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = (DIFactory.factoryStrategy
        .getInstanceOf(GetMultilanguageExternalLinksUseCase::class.java) as? GetMultilanguageExternalLinksUseCase)
        .also { DIFactory.checkInstance(it, GetMultilanguageExternalLinksUseCase::class.java) }!!
) : BaseDataSource<FFBaseCallback, PromotionProductInfoTrackingDispatcher>() {
    // Read once at construction, so later changes to the repository's country code do not reach
    // this value.
    val countryCode: String = localizationManager.countryCode

    override fun provideTracking() = PromotionProductInfoTrackingDispatcher()

    fun getPromotionProductDetail(contextualMessaging: ContextualMessage): ProductPromoDetailInfoUIModel? {
        // The result is null whenever the helper yields none, and callers must handle that.
        return ProductPromoComponentHelper.getPromotionalDetailInfo(contextualMessaging.components)
    }

    fun getUrlForSection(sectionUrl: String): String {
        return getMultiLanguageExternalLinksUseCase(sectionUrl)
    }

    fun setPromoCode(promoCode: String) {
        // Hands the code to the dispatcher; does nothing when tracking is null.
        tracking?.setPromoCode(promoCode)
    }

    fun trackClosePromotionBottomSheet() {
        tracking?.trackClosePromotionBottomSheet()
    }

    fun trackCopyPromotionCode() {
        tracking?.trackCopyPromotionCode()
    }

    fun trackOpenTermsAndConditions() {
        tracking?.trackOpenTermsAndConditions()
    }
}
