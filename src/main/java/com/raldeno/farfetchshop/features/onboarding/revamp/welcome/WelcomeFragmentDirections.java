/*
 * Supplies the welcome screen's single navigation step: an argument-free NavDirections built from
 * the openHighlightsHostFragment action id.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.welcome;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.raldeno.farfetchshop.R;

public class WelcomeFragmentDirections {
    @CheckResult
    @NonNull
    public static NavDirections openHighlightsHostFragment() {
        return new ActionOnlyNavDirections(R.id.openHighlightsHostFragment);
    }
}
