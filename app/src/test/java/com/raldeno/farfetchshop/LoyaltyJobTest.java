package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.access.constants.BenefitsName;
import com.raldeno.access.constants.FFBronzeAccess;
import com.raldeno.access.repository.AccessTiers;
import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashBoardPresenter;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashBoardPresenter.FFAccess;
import com.raldeno.farfetchshop.features.access.onboarding.AccessOnBoardingPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.helpers.AccessHelper;

import org.junit.Test;


/**
 * After the start, a guest has no access tier; the registered user who signs in is a bronze
 * member (one delivered order), so the app offers the access onboarding (its presenter's tier text, logo
 * and picture, and its screen's button, which opens the dashboard), and the dashboard's spend level
 * shows what is left to the next tier.
 */
public class LoyaltyJobTest extends StartedApp {
    @Test
    public void signedInUserGetsAccessOnboardingAndSpendLevel() throws InterruptedException {
        MainActivity main = startToHome();
        AccessTiers tiers = DIFactory.getInstance(AccessTiers.class);
        assertFalse(tiers.shouldShowAccess());
        assertFalse(AccessHelper.showAccessOnBoarding());

        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        assertTrue(tiers.getBenefitTier() instanceof FFBronzeAccess);
        assertTrue(AccessHelper.showAccessOnBoarding());
        AccessOnBoardingPresenter onboarding = new AccessOnBoardingPresenter();
        assertEquals(Integer.valueOf(com.raldeno.branding.R.drawable.ds_icon_logo_tier_bronze), onboarding.getLogoForTier());
        assertNotNull(onboarding.getTextForTier());
        assertNotNull(onboarding.getDrawableForTier());
        // The onboarding screen's button opens the dashboard.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController nav = host.getNavController();
        nav.navigate(NavGraphDirections.openAccessOnboarding(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.accessOnboardingFragment, nav.getCurrentDestination().getId());
        host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.accessDashboardFragment, nav.getCurrentDestination().getId());

        AccessDashBoardPresenter dashboard = new AccessDashBoardPresenter();
        FFAccess level = dashboard.getSpendLevels().blockingFirst();
        assertEquals(BenefitsName.FFACCESSBronze, level.getTier());
        assertEquals(BenefitsName.FFACCESSSilver.name(), level.getNextTier());
        assertEquals("Bronze", dashboard.getCurrentTierName());
        // shop.json's delivered order of 215 counts towards Silver at 1,000.
        assertEquals(215.0, level.getCurrentValue(), 0.001);
        assertEquals("$785", dashboard.calculateNextTierValue(level.getCurrentValue(), level.getPotentialValue(), level.getMaximumValue()));
    }
}
