package com.raldeno.mappers.visibilityRules

import com.raldeno.contentapi.models.visibilityrule.VisibilityRulesDTO
import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import java.util.HashMap

/** Regex used for matching the LoggedIn rule */
private val LOGGED_IN_RULE_PATTERN = "^user:loggedin$".toPattern()

/** Regex used for matching the FeatureToggle rule */
private val FEATURE_TOGGLE_PATTERN = "^feature:([^:]+):(.*)$".toPattern()

/** Regex used for matching the Benefits rule */
private val BENEFITS_PATTERN = "^benefits:(.+)$".toPattern()

/** Regex used for matching the Recommendations rule */
private val RECOMMENDATIONS_PATTERN = "^hasRecommendations:([^:]+):([^:]+):([^:]+)$".toPattern()

/** Regex used for matching the FavouriteDesigners rule */
private val FAVOURITE_DESIGNERS_PATTERN = "^hasFavouriteDesigners:(.+)$".toPattern()

/**
 * Returns null only when visibilityRule is null; any other unmatched text gives InvalidRule.
 * Patterns are tried in order and the first full match wins.
 */
fun VisibilityRulesDTO.toDomain(): VisibilityRules? {
    val rule = this.visibilityRule ?: return null

    return when {
        /** Checks if the rule is of the type LoggedIn and if so, does the mapping. */
        LOGGED_IN_RULE_PATTERN.matcher(rule).matches() -> {
            // Matches only the exact, case-sensitive text "user:loggedin".
            VisibilityRules.LoggedIn(rule)
        }
        /** Checks if the rule is of the type FeatureToggle and if so, does the mapping. */
        FEATURE_TOGGLE_PATTERN.matcher(rule).matches() -> {
            // This is a new matcher, so find() must run before group() or group() throws. The full
            // match above means find() succeeds here.
            FEATURE_TOGGLE_PATTERN.matcher(rule).let {
                it.find()
                val featureName = it.group(1)
                val strValue = it.group(2)

                // Only the exact text "true" or "false" gives a status, so "feature:home:true"
                // maps to home enabled. Other text is read as key/value pairs:
                // "feature:home:a:1:b:2" gives {a=1, b=2}.
                return when (strValue) {
                    "true", "false" -> VisibilityRules.FeatureToggleStatus(
                        featureName = featureName!!,
                        isEnabled = strValue.toBoolean(),
                        rule = rule
                    )
                    else -> {
                        // Remaining value holds "key:value" pairs separated by ':'
                        val parts = strValue!!.split(":")
                        if (parts.size % 2 != 0) return VisibilityRules.InvalidRule(
                            errorMessage = "Invalid feature toggle variables: $strValue",
                            rule = rule
                        )
                        val value = HashMap(parts.chunked(2).associate { it[0] to it[1] })
                        VisibilityRules.FeatureToggleVariable(
                            featureName = featureName!!,
                            variables = value,
                            rule = rule
                        )
                    }
                }
            }
        }
        /** Checks if the rule is of the type Benefits and if so, does the mapping. */
        BENEFITS_PATTERN.matcher(rule).matches() -> {
            BENEFITS_PATTERN.matcher(rule).let {
                it.find()
                // Empty segments are kept, so "benefits:a::b" gives ["a", "", "b"].
                val values = it.group(1).split(':')
                VisibilityRules.Benefits(
                    benefits = values,
                    rule = rule
                )
            }
        }
        /** Checks if the rule is of the type Recommendations and if so, does the mapping. */
        RECOMMENDATIONS_PATTERN.matcher(rule).matches() -> {
            RECOMMENDATIONS_PATTERN.matcher(rule).let {
                it.find()
                val strategy = it.group(1)

                if (strategy != null) {
                    // The payload flag is true only for "true", ignoring case. The minimum stays
                    // text, so "hasRecommendations:s:TRUE:3" gives strategy s, flag true and
                    // minimum "3".
                    VisibilityRules.Recommendations(
                        strategy = strategy,
                        isEnabled = it.group(2).toBoolean(),
                        minimumRecommendations = it.group(3) ?: "",
                        rule = rule
                    )
                } else {
                    VisibilityRules.InvalidRule(
                        errorMessage = "Unrecognized recommendations strategy: $strategy",
                        rule = rule
                    )
                }
            }
        }
        /** Checks if the rule is of the type FavouriteDesigners and if so, does the mapping. */
        FAVOURITE_DESIGNERS_PATTERN.matcher(rule).matches() -> {
            FAVOURITE_DESIGNERS_PATTERN.matcher(rule).let {
                it.find()
                // Any value other than "true", ignoring case, gives false, so
                // "hasFavouriteDesigners:yes" gives false.
                VisibilityRules.FavouriteDesigners(
                    hasFavouriteDesigners = it.group(1).toBoolean(),
                    rule = rule
                )
            }
        }

        else -> VisibilityRules.InvalidRule(
            errorMessage = "Unrecognized rule type: $rule",
            rule = rule
        )
    }
}
