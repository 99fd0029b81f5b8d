/*
 * Models each kind of visibility condition as one variant of a sealed hierarchy, so a when over it
 * can be exhaustive; every variant except InvalidRule carries a non-null rule string.
 */
package com.raldeno.domainmodels.visibilityRules

sealed class VisibilityRules {
    data class FeatureToggleStatus(val featureName: String, val isEnabled: Boolean, val rule: String) : VisibilityRules()
    data class FeatureToggleVariable(val featureName: String, val variables: HashMap<String, String>, val rule: String) : VisibilityRules()
    data class LoggedIn(val rule: String) : VisibilityRules()
    data class Recommendations(val strategy: String, val isEnabled: Boolean, val minimumRecommendations: String, val rule: String) : VisibilityRules()
    data class FavouriteDesigners(val hasFavouriteDesigners: Boolean, val rule: String) : VisibilityRules()
    data class Benefits(val benefits: List<String>, val rule: String) : VisibilityRules()
    /**
     * Holds an error message instead of condition parameters, and its rule defaults to null when
     * no rule text is given.
     */
    data class InvalidRule(val errorMessage: String, val rule: String? = null) : VisibilityRules()
}
