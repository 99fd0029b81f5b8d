/*
 * Maps a requested use-case class to an instance of it, so callers ask by Class and get back an
 * object typed Any that they cast themselves. Most branches go through cached, which stores each
 * new instance in the top-level factoryCacheMap keyed by class, so later requests for the same
 * class return that same object; the two wishlist branches skip it and build a fresh object on
 * every call. Use cases that need repositories or a ResourceProvider get them from instanceOf,
 * which asks DIFactory.factoryStrategy and passes the result to DIFactory.checkInstance. These
 * lookups run inside the cached lambda, so they happen only when the use case is first built. Any
 * class not listed ends in a NoClassDefFoundError.
 */
package com.raldeno.domain.di.providers

import com.raldeno.common.di.core.Provider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.di.factory.factoryCacheMap
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.address.GetAddressErrorUseCase
import com.raldeno.domain.usecase.address.GetAddressHintUseCase
import com.raldeno.domain.usecase.bag.CreateBagUseCase
import com.raldeno.domain.usecase.bag.GetBagPriceTaxesUseCase
import com.raldeno.domain.usecase.bag.GetBagProductsUseCase
import com.raldeno.domain.usecase.bag.GetUnavailableBagProductsUseCase
import com.raldeno.domain.usecase.ContactUsUseCase
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domain.usecase.decode.DecodeBase64UseCase
import com.raldeno.domain.usecase.deleteAccount.GetDeleteAccountUrlUseCase
import com.raldeno.domain.usecase.department.GetCurrentDepartmentUseCase
import com.raldeno.domain.usecase.designers.HasFavouriteDesignersUseCase
import com.raldeno.domain.usecase.dynamichighlights.GetDynamicHighlightByDepartmentUseCase
import com.raldeno.domain.usecase.labels.GetLabelUseCase
import com.raldeno.domain.usecase.labels.IsFinalSaleProductUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.merchant.GetMerchantUseCase
import com.raldeno.domain.usecase.module.OpenModuleUseCase
import com.raldeno.domain.usecase.orders.ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase
import com.raldeno.domain.usecase.orders.ShouldShowNotifyModuleUseCase
import com.raldeno.domain.usecase.premiumbrands.GetPremiumBrandsHeaderUseCase
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase
import com.raldeno.domain.usecase.pricesimplification.GetFinalPriceSimplificationUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPriceSimplificationComponentUseCase
import com.raldeno.domain.usecase.pricesimplification.GetPromotionComponentUseCase
import com.raldeno.domain.usecase.product.GetHeroPremiumUseCase
import com.raldeno.domain.usecase.product.GetProductAttributesUseCase
import com.raldeno.domain.usecase.product.GetProductByIdUseCase
import com.raldeno.domain.usecase.product.GetProductLabelUseCase
import com.raldeno.domain.usecase.product.GetProductNavigationDepartmentUseCase
import com.raldeno.domain.usecase.product.GetProductSizesByMerchantUseCase
import com.raldeno.domain.usecase.product.GetProductVariantUseCase
import com.raldeno.domain.usecase.product.IsProductInBagUseCase
import com.raldeno.domain.usecase.product.IsProductOneSizeUseCase
import com.raldeno.domain.usecase.product.sizePrediction.GetSizePredictionsUseCase
import com.raldeno.domain.usecase.product.sizePrediction.GetSizePredictionsUseCaseImpl
import com.raldeno.domain.usecase.promotion.GetPromotionEvaluationItemsUseCase
import com.raldeno.domain.usecase.push.SetPushPreferenceUseCase
import com.raldeno.domain.usecase.push.SyncPushPreferencesUseCase
import com.raldeno.domain.usecase.push.UpdatePushUserIdUseCase
import com.raldeno.domain.usecase.recommendations.GetRecStrategyFromUriUseCase
import com.raldeno.domain.usecase.recommendations.GetRecommendationTitleUseCase
import com.raldeno.domain.usecase.recommendations.GetRecommendationsStrategyUseCase
import com.raldeno.domain.usecase.returns.GetReturnsMessageUseCase
import com.raldeno.domain.usecase.returns.GetReturnsTitleUseCase
import com.raldeno.domain.usecase.search.SearchProductsUseCase
import com.raldeno.domain.usecase.seller.GetSellerDetailsUseCase
import com.raldeno.domain.usecase.signIn.IsTwoFactorErrorUseCase
import com.raldeno.domain.usecase.sizeGuide.ShowUnisexSizeLabelUseCase
import com.raldeno.domain.usecase.sizeScales.RefineCountrySizeScalesUseCase
import com.raldeno.domain.usecase.tracking.SetShouldTrackUseCase
import com.raldeno.domain.usecase.tracking.UpdateTrackingInformationUseCase
import com.raldeno.domain.usecase.visibilityrules.HasBenefitsVisibilityRuleUseCase
import com.raldeno.domain.usecase.visibilityrules.HasFavouriteDesignersVisibilityRuleUseCase
import com.raldeno.domain.usecase.visibilityrules.HasRecommendationsVisibilityRuleUseCase
import com.raldeno.domain.usecase.visibilityrules.IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase
import com.raldeno.domain.usecase.visibilityrules.IsFeatureEnabledVisibilityRuleUseCase
import com.raldeno.domain.usecase.visibilityrules.IsUserLoggedInVisibilityRuleUseCase
import com.raldeno.domain.usecase.visibilityrules.VisibilityRulesUseCaseHandler
import com.raldeno.domain.usecase.wishlist.GetWishlistItemUseCase
import com.raldeno.domain.usecase.wishlist.GetWishlistUseCase

/**
 * Holds no fields of its own: all reuse lives in the shared factoryCacheMap, so two
 * UseCaseProvider objects hand out the same cached instances for a class.
 */
class UseCaseProvider : Provider {

    // Returns the instance cached under T's class, or creates and caches a new one.
    private inline fun <reified T : Any> cached(create: () -> T): T {
        // A hit skips create entirely, so no constructor and no instanceOf lookup runs for a class
        // that already has an entry in the map.
        if (factoryCacheMap.containsKey(T::class.java)) {
            // Because T is reified, this cast is checked at run time, so a value under T's key
            // that is not a T throws ClassCastException here rather than later in the caller.
            return factoryCacheMap[T::class.java] as T
        }
        // On a miss, create may throw, for example from an instanceOf call inside it; the put
        // below is then skipped, so the map never holds an entry for a use case that failed to
        // build, and the next request tries again.
        val instance = create()
        // Nothing in this class removes entries, so a cached use case keeps the dependencies it
        // was built with even if the DI strategy would return different ones later.
        factoryCacheMap[T::class.java] = instance
        return instance
    }

    // Resolves a dependency through the DI factory strategy and validates it.
    private inline fun <reified T : Any> instanceOf(): T {
        // as? yields null both when the strategy returns null and when it returns an object of
        // another type, so checkInstance sees the two cases the same way.
        val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
        DIFactory.checkInstance(instance, T::class.java)
        // If checkInstance returns normally for a null instance, this !! throws a
        // NullPointerException, so instanceOf never returns null.
        return instance!!
    }

    /**
     * Compares clazz by equality with each listed Class object, top to bottom, so only an exact
     * match is found. For example, asking for GetSizePredictionsUseCaseImpl::class.java matches no
     * branch, because only GetSizePredictionsUseCase is listed, and falls through to the error at
     * the end.
     */
    override fun provide(clazz: Class<*>): Any {
        return when (clazz) {
            GetDynamicHighlightByDepartmentUseCase::class.java -> {
                // Most branches follow this shape: a no-argument constructor wrapped in cached, so
                // the first request builds the object and every later request for the same class
                // returns that instance.
                cached { GetDynamicHighlightByDepartmentUseCase() }
            }

            GetCurrentDepartmentUseCase::class.java -> {
                cached { GetCurrentDepartmentUseCase() }
            }

            GetContextualMessageUseCase::class.java -> {
                cached { GetContextualMessageUseCase() }
            }

            GetMerchantUseCase::class.java -> {
                cached { GetMerchantUseCase() }
            }

            GetProductByIdUseCase::class.java -> {
                cached { GetProductByIdUseCase() }
            }

            CreateBagUseCase::class.java -> {
                cached { CreateBagUseCase() }
            }

            GetProductVariantUseCase::class.java -> {
                cached { GetProductVariantUseCase() }
            }

            GetPromotionEvaluationItemsUseCase::class.java -> {
                cached { GetPromotionEvaluationItemsUseCase() }
            }

            IsTwoFactorErrorUseCase::class.java -> {
                cached { IsTwoFactorErrorUseCase() }
            }

            ShouldShowNotifyModuleUseCase::class.java -> {
                cached { ShouldShowNotifyModuleUseCase() }
            }

            ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase::class.java -> {
                cached { ShouldShowNotifyMeModuleOnOrdersAndReturnsUseCase() }
            }

            SearchProductsUseCase::class.java -> {
                cached { SearchProductsUseCase() }
            }

            GetHeroPremiumUseCase::class.java -> {
                cached { GetHeroPremiumUseCase() }
            }

            OpenModuleUseCase::class.java -> {
                cached { OpenModuleUseCase() }
            }

            SetPushPreferenceUseCase::class.java -> {
                cached { SetPushPreferenceUseCase() }
            }

            SyncPushPreferencesUseCase::class.java -> {
                cached { SyncPushPreferencesUseCase() }
            }

            UpdatePushUserIdUseCase::class.java -> {
                cached { UpdatePushUserIdUseCase() }
            }

            GetPremiumBrandsHeaderUseCase::class.java -> {
                cached { GetPremiumBrandsHeaderUseCase() }
            }

            GetRecommendationsStrategyUseCase::class.java -> {
                cached { GetRecommendationsStrategyUseCase() }
            }

            GetRecommendationTitleUseCase::class.java -> {
                cached { GetRecommendationTitleUseCase() }
            }

            GetRecStrategyFromUriUseCase::class.java -> {
                cached { GetRecStrategyFromUriUseCase() }
            }

            DecodeBase64UseCase::class.java -> {
                cached { DecodeBase64UseCase() }
            }

            UpdateTrackingInformationUseCase::class.java -> {
                cached { UpdateTrackingInformationUseCase() }
            }

            SetShouldTrackUseCase::class.java -> {
                cached { SetShouldTrackUseCase() }
            }

            GetPriceSimplificationComponentUseCase::class.java -> {
                cached { GetPriceSimplificationComponentUseCase() }
            }

            GetPromotionComponentUseCase::class.java -> {
                cached { GetPromotionComponentUseCase() }
            }

            GetFinalPriceSimplificationUseCase::class.java -> {
                cached { GetFinalPriceSimplificationUseCase() }
            }

            GetBagPriceTaxesUseCase::class.java -> {
                cached { GetBagPriceTaxesUseCase() }
            }

            GetProductLabelUseCase::class.java -> {
                cached { GetProductLabelUseCase() }
            }

            GetAddressHintUseCase::class.java -> {
                cached { GetAddressHintUseCase() }
            }

            GetAddressErrorUseCase::class.java -> {
                cached { GetAddressErrorUseCase() }
            }

            RefineCountrySizeScalesUseCase::class.java -> {
                cached { RefineCountrySizeScalesUseCase() }
            }

            GetWishlistItemUseCase::class.java -> {
                // Not wrapped in cached, so each request creates a new GetWishlistItemUseCase and
                // nothing is written to factoryCacheMap for it.
                GetWishlistItemUseCase()
            }

            GetWishlistUseCase::class.java -> {
                // Like the branch above, this builds a new GetWishlistUseCase on every call
                // instead of reusing one.
                GetWishlistUseCase()
            }

            GetProductAttributesUseCase::class.java -> {
                cached { GetProductAttributesUseCase() }
            }

            GetUnavailableBagProductsUseCase::class.java -> {
                cached { GetUnavailableBagProductsUseCase() }
            }

            GetBagProductsUseCase::class.java -> {
                cached { GetBagProductsUseCase() }
            }

            GetLabelUseCase::class.java -> {
                cached { GetLabelUseCase() }
            }

            HasBenefitsVisibilityRuleUseCase::class.java -> {
                cached { HasBenefitsVisibilityRuleUseCase() }
            }

            HasFavouriteDesignersVisibilityRuleUseCase::class.java -> {
                cached { HasFavouriteDesignersVisibilityRuleUseCase() }
            }

            HasRecommendationsVisibilityRuleUseCase::class.java -> {
                cached { HasRecommendationsVisibilityRuleUseCase() }
            }

            HasFavouriteDesignersUseCase::class.java -> {
                cached { HasFavouriteDesignersUseCase() }
            }

            VisibilityRulesUseCaseHandler::class.java -> {
                cached { VisibilityRulesUseCaseHandler() }
            }

            IsUserLoggedInVisibilityRuleUseCase::class.java -> {
                cached { IsUserLoggedInVisibilityRuleUseCase() }
            }

            IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase::class.java -> {
                cached { IsFeatureEnabledByFeatureOptionsVisibilityRuleUseCase() }
            }

            IsFeatureEnabledVisibilityRuleUseCase::class.java -> {
                cached { IsFeatureEnabledVisibilityRuleUseCase() }
            }

            GetSellerDetailsUseCase::class.java -> {
                cached { GetSellerDetailsUseCase() }
            }

            IsProductOneSizeUseCase::class.java -> {
                cached { IsProductOneSizeUseCase() }
            }

            GetProductSizesByMerchantUseCase::class.java -> {
                cached { GetProductSizesByMerchantUseCase() }
            }

            IsFinalSaleProductUseCase::class.java -> {
                cached { IsFinalSaleProductUseCase() }
            }

            GetMultilanguageExternalLinksUseCase::class.java -> {
                cached { GetMultilanguageExternalLinksUseCase() }
            }

            GetModalBestPriceUseCase::class.java -> {
                cached { GetModalBestPriceUseCase() }
            }

            GetProductNavigationDepartmentUseCase::class.java -> {
                // The arguments are evaluated left to right, so ConfigurationRepository is
                // resolved before SettingsRepository. A failure in either one means nothing is
                // cached for this use case.
                cached { GetProductNavigationDepartmentUseCase(instanceOf<ConfigurationRepository>(), instanceOf<SettingsRepository>()) }
            }

            ShowUnisexSizeLabelUseCase::class.java -> {
                // Resolves ConfigurationRepository separately from the branch above; whether the
                // two use cases share one repository object depends on what
                // DIFactory.factoryStrategy returns.
                cached { ShowUnisexSizeLabelUseCase(instanceOf<ConfigurationRepository>()) }
            }

            IsProductInBagUseCase::class.java -> {
                // Bound to the BagRepository that the strategy returns at the first request; later
                // requests reuse that same pairing.
                cached { IsProductInBagUseCase(instanceOf<BagRepository>()) }
            }

            GetFormattedPriceStringUseCase::class.java -> {
                cached { GetFormattedPriceStringUseCase() }
            }

            GetSizePredictionsUseCase::class.java -> {
                cached {
                    // Requests for GetSizePredictionsUseCase are answered with a
                    // GetSizePredictionsUseCaseImpl, built once from three repositories that are
                    // resolved in the order listed.
                    GetSizePredictionsUseCaseImpl(
                        instanceOf<ConfigurationRepository>(),
                        instanceOf<ProductRepository>(),
                        instanceOf<UserRepository>()
                    )
                }
            }

            CreateCurrencyFormatForCountryUseCase::class.java -> {
                cached { CreateCurrencyFormatForCountryUseCase() }
            }

            GetReturnsMessageUseCase::class.java -> {
                // ResourceProvider is looked up on the first request only, so this use case keeps
                // whatever instance instanceOf returned at that moment.
                cached { GetReturnsMessageUseCase(instanceOf<ResourceProvider>()) }
            }

            GetReturnsTitleUseCase::class.java -> {
                // Looks up ResourceProvider independently of GetReturnsMessageUseCase, so each of
                // the two use cases holds the object it received when it was built.
                cached { GetReturnsTitleUseCase(instanceOf<ResourceProvider>()) }
            }

            GetContactsUseCase::class.java -> {
                cached { GetContactsUseCase() }
            }

            ContactUsUseCase::class.java -> {
                cached { ContactUsUseCase() }
            }

            GetDeleteAccountUrlUseCase::class.java -> {
                cached { GetDeleteAccountUrlUseCase() }
            }
            else -> {
                // NoClassDefFoundError is an Error, not an Exception, so a catch (e: Exception)
                // around provide will not stop it. The message embeds Class.toString, which adds a
                // "class " or "interface " prefix before the full name.
                throw NoClassDefFoundError("Use case $clazz not found in UseCaseProvider")
            }
        }
    }
}
