package com.raldeno.farfetchshop.deeplink.results

/**
 * Onboarding flavors a push can open.
 */
enum class OnboardingType(val flavor: String?) {
    ACCESS("access"),
    VANILLA("vanilla"),
    INVALID(null);

    companion object {
        /** Case-insensitive; an unknown or missing flavor gives [INVALID]. */
        fun from(flavor: String?): OnboardingType =
            values().firstOrNull { it.flavor != null && it.flavor.equals(flavor, ignoreCase = true) } ?: INVALID
    }
}
