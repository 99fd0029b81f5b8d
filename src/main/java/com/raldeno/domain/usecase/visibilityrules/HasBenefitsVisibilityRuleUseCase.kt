/*
 * Decides whether a benefits visibility rule passes. It is true only when the rule lists at least
 * one benefit code that BenefitsRepository can find. The answer is computed at call time and
 * wrapped in Single.just.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class HasBenefitsVisibilityRuleUseCase(
    private val benefitsRepository: BenefitsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository)
            .also { DIFactory.checkInstance(it, BenefitsRepository::class.java) }!!
) {

    operator fun invoke(visibilityRule: VisibilityRules.Benefits): Single<Boolean> {
        val userBenefits = visibilityRule.benefits
        return Single
            .just(
                userBenefits.isNotEmpty() &&
                        userBenefits.any {
                            // any stops at the first code the repository finds, so later codes are
                            // not looked up.
                            benefitsRepository.findBenefitByCode(it) != null
                        }
            )
    }
}
