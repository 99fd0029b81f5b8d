/*
 * Declares one Boolean check per visibility rule subtype; HandleVisibilityRuleUseCase picks the
 * method matching the rule's runtime type, and a true result lets the rule pass.
 */
package com.raldeno.domainservices.contracts

import com.raldeno.domainmodels.visibilityRules.VisibilityRules

interface VisibilityRulesDomainService {
    fun isUserLoggedIn(visibilityRule: VisibilityRules.LoggedIn): Boolean
    fun isFeatureEnabled(visibilityRule: VisibilityRules.FeatureToggleStatus) : Boolean
    fun isFeatureEnabledByFeatureOptions(visibilityRule: VisibilityRules.FeatureToggleVariable) : Boolean
    fun hasBenefits(visibilityRule: VisibilityRules.Benefits) : Boolean
    fun hasRecommendations(visibilityRule: VisibilityRules.Recommendations) : Boolean
    fun hasFavouriteDesigners(visibilityRule: VisibilityRules.FavouriteDesigners) : Boolean
}
