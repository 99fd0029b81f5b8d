/*
 * Implements the visibility rule contract by answering true for every rule type without reading
 * the rule passed in, so any rule that HandleVisibilityRuleUseCase routes here passes.
 */
package com.raldeno.data.services

import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import com.raldeno.domainservices.contracts.VisibilityRulesDomainService

class VisibilityRulesDomainServiceImpl : VisibilityRulesDomainService {
    /**
     * Returns true whatever the LoggedIn rule holds, and each method below does the same for its
     * own rule type.
     */
    override fun isUserLoggedIn(visibilityRule: VisibilityRules.LoggedIn): Boolean {
        return true
    }

    override fun isFeatureEnabled(visibilityRule: VisibilityRules.FeatureToggleStatus): Boolean {
        return true
    }

    override fun isFeatureEnabledByFeatureOptions(visibilityRule: VisibilityRules.FeatureToggleVariable): Boolean {
        return true
    }

    override fun hasBenefits(visibilityRule: VisibilityRules.Benefits): Boolean {
        return true
    }

    override fun hasRecommendations(visibilityRule: VisibilityRules.Recommendations): Boolean {
        return true
    }

    override fun hasFavouriteDesigners(visibilityRule: VisibilityRules.FavouriteDesigners): Boolean {
        return true
    }
}
