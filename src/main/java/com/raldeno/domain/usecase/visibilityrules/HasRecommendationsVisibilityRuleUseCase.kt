/*
 * Checks whether a recommendations visibility rule passes by requesting recommendations and
 * counting them. It builds a Recommendations query from the rule's strategy, the current
 * department, the country code and the user's recommendation identity. It then compares the
 * product count of the first result with the rule's minimum. Disabled rules, errors and empty
 * streams all yield false.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.recommendations.RecommendationsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.department.GetCurrentDepartmentUseCase
import com.raldeno.domainmodels.recommendations.Recommendations
import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class HasRecommendationsVisibilityRuleUseCase(
    private val recommendationsRepository: RecommendationsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(RecommendationsRepository::class.java) as? RecommendationsRepository)
            .also { DIFactory.checkInstance(it, RecommendationsRepository::class.java) }!!,
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val getCurrentDepartmentUseCase: GetCurrentDepartmentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetCurrentDepartmentUseCase::class.java) as? GetCurrentDepartmentUseCase)
            .also { DIFactory.checkInstance(it, GetCurrentDepartmentUseCase::class.java) }!!
) {
    operator fun invoke(visibilityRule: VisibilityRules.Recommendations): Single<Boolean> {
        if (!visibilityRule.isEnabled) return Single.just(false)

        val strategy = visibilityRule.strategy

        // Lowercases the department name and then uppercases only its first character, e.g.
        // "WOMEN" becomes "Women".
        val departmentKey = getCurrentDepartmentUseCase().name.lowercase().replaceFirstChar { it.uppercase() }
        val countryCode = localizationRepository.countryCode

        val userLoggedInForRecommendations =
            userRepository.isUserLoggedInForRecommendations()
        // Falls back to the correlation ID when no recommendations-specific user ID is stored.
        val userIdForRecommendations = userRepository.userIdForRecommendations
            ?: userRepository.getCorrelationID()

        val params = Recommendations(
            strategyName = strategy,
            howMany = 100,
            correlationId = userIdForRecommendations,
            countryCode = countryCode,
            genderId = departmentKey,
            isUserLoggedIn = userLoggedInForRecommendations
        )

        // onErrorReturn sits before first, so a failed request becomes false instead of an error.
        // first(false) takes the first emission, or false if the stream completes without
        // emitting.
        return recommendationsRepository.getProductRecommendations(params)
            .map { productRecommendations ->
                val products = productRecommendations.result.firstOrNull()?.products
                // Only the first result entry counts. For example, with a minimum of 5, a first
                // entry holding 3 products gives false, and so does a missing entry.
                products != null &&
                        products.size >= visibilityRule.minimumRecommendations.toInt()
            }
            .onErrorReturn { false }
            .first(false)
    }
}
