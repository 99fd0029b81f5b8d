/*
 * Picks a localized title for a recommendations listing by matching substrings in the strategy
 * name, and for promo strategies personalizes it with the stored user's name from UserRepository.
 */
package com.raldeno.domain.usecase.recommendations

import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.R
import com.raldeno.domain.di.annotations.UseCaseComponent

@UseCaseComponent
class GetRecommendationTitleUseCase(
    val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository).also {
            DIFactory.checkInstance(it, UserRepository::class.java)
        }!!
) {
    // Branches are tried in order and the first substring match wins, while a null name matches
    // none and gets the default title. For example, "appandroid_plp_promo4u", which
    // GetRecommendationsStrategyUseCase gives for "promoforyou", takes the promo branch.
    operator fun invoke(strategyName: String?): String {
        val appContext = ContextProvider.getAppContext()

        when {
            strategyName?.contains("bestsellers") == true -> {
                return appContext.getString(R.string.best_seller_plp_title)
            }

            strategyName?.contains("fashionconcierge") == true -> {
                return appContext.getString(R.string.premium_selection_plp_title)
            }

            strategyName?.contains("promo4u") == true -> {
                return userRepository.user.let {
                    // A missing user or a blank name gives the generic promo title; otherwise the
                    // name fills the format argument of the personalized string.
                    if (it?.name.isNullOrBlank()) {
                        appContext.getString(R.string.promo_for_you_plp_title)
                    } else {
                        appContext.getString(R.string.promo_for_you_name_plp_title, it?.name)
                    }
                }
            }

            else -> {
                return appContext.getString(R.string.recommendations_default_title)
            }
        }
    }
}
