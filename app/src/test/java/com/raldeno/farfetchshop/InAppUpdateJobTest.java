/*
 * Runs StartActivity as a returning user against Play's FakeAppUpdateManager, which is swapped
 * into AppUpdateHelper's static field, with the update toggles saved in the shared
 * FeatureToggleRepository. The flexible-update test drives the fake step by step in the order it
 * demands: offer, user acceptance, download start, download completion. Along the way it checks
 * the splash's hand-off to MainActivity and then the restart prompt. The immediate-update test
 * only waits for the fake's immediate flow. Both poll the main looper with short sleeps because
 * the update check completes asynchronously.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.raldeno.codeguards.FeatureToggleRepository;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.onboarding.SplashFragment;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.helpers.AppUpdateHelper;
import com.raldeno.sdk.models.featurekey.FeatureDTO;
import com.raldeno.sdk.models.featurekey.OptionDTO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Suggested in-app update at a returning user's start: with the toggle on and Play offering a flexible update, the
 * splash opens Play's update flow and waits; once the user accepts, it goes on to MainActivity, which
 * offers a restart when the download completes and has Play install the update on a tap.
 */
public class InAppUpdateJobTest extends StartedApp {
    @Test
    public void splashOffersTheUpdateAndHomeOffersTheRestart() throws InterruptedException {
        FakeAppUpdateManager play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Offers available version code 2 as a flexible update.
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // The field is static, so the fake stays in place beyond this test.
        AppUpdateHelper.appUpdateManager = play;
        AppUpdateHelper.INSTANCE.setGooglePlayServicesAvailable(true);
        FeatureToggleRepository toggles = DIFactory.getInstance(FeatureToggleRepository.class);
        FeatureDTO suggested = new FeatureDTO("andapp_feature_in_app_updates_suggested", List.of(), true, List.of(new OptionDTO("prompt_suggested_update", "true")));
        toggles.saveFeature(suggested);
        // Marks the app as launched before, so the start follows a returning user's path.
        DIFactory.getInstance(SettingsRepository.class).setHasLaunched(true);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Polls for up to 2000 rounds of 25 ms (about 50 s), idling the looper each time, and
        // stops as soon as the fake shows its dialog.
        for (int i = 0; i < 2000 && !play.isConfirmationDialogVisible(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("Play's update dialog never opened", play.isConfirmationDialogVisible());
        assertFalse(play.isImmediateFlowVisible());
        // Nothing is started yet: the splash holds until the update flow returns.
        assertNull(shadowOf(start).getNextStartedActivity());

        play.userAcceptsUpdate();
        // The fake only records acceptance, so the accepted result is handed to the splash by hand
        // with request code 123 and RESULT_OK.
        splashOf(start.getSupportFragmentManager()).onActivityResult(123, Activity.RESULT_OK, null);
        Intent next = null;
        // getNextStartedActivity removes the intent it returns, so the loop keeps the first
        // non-null one.
        for (int i = 0; i < 2000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
            if (next == null) Thread.sleep(25);
        }
        assertNotNull("the splash never handed over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The start refreshes the stored toggles from the stand-in, which has this one off: the toggle is on again for home.
        ListingJobTest.idleUntil(() -> Boolean.FALSE.equals(toggles.getFeatureByName(suggested.getFeatureKey()).isActive()));
        // This must run before MainActivity is built below, so home reads the toggle as on.
        toggles.saveFeature(suggested);
        // Built from the splash's own intent, so MainActivity gets the same extras the start
        // passed on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fake accepts these calls only in this order, after userAcceptsUpdate.
        play.downloadStarts();
        play.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        TextView restart = main.findViewById(R.id.dsFlashComponentActionButton);
        assertNotNull("no restart prompt", restart);
        assertEquals(main.getString(R.string.restart_app_flash_button), restart.getText().toString());
        restart.performClick();
        // The tap must reach Play's completeUpdate, which the fake reports as its install splash
        // screen being visible.
        assertTrue(play.isInstallSplashScreenVisible());
    }

    /** Play rates an update's urgency 0 to 5: an immediate update rated 5 still opens Play's immediate flow at the start. */
    @Test
    public void splashOpensAnImmediateUpdateWhateverItsPriority() throws InterruptedException {
        FakeAppUpdateManager play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        play.setUpdatePriority(5);
        AppUpdateHelper.appUpdateManager = play;
        AppUpdateHelper.INSTANCE.setGooglePlayServicesAvailable(true);
        FeatureToggleRepository toggles = DIFactory.getInstance(FeatureToggleRepository.class);
        String immediate = "andapp_feature_in_app_updates_immediate";
        toggles.saveFeature(new FeatureDTO(immediate, List.of(), true, List.of(new OptionDTO("prompt_immediate_update", "true"))));
        DIFactory.getInstance(SettingsRepository.class).setHasLaunched(true);

        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // idleUntil returns quietly after a minute, so the assertion below is what actually fails
        // when the flow never opens.
        ListingJobTest.idleUntil(play::isImmediateFlowVisible);
        // The toggle is stored off again before the assertion, so the reset happens even when the
        // assertion fails.
        toggles.saveFeature(new FeatureDTO(immediate, List.of(), false, List.of()));
        assertTrue("Play's immediate update flow never opened", play.isImmediateFlowVisible());
    }

    /**
     * Depth-first search through each fragment and its child fragments; returns the first
     * SplashFragment found, or null if there is none.
     */
    private static Fragment splashOf(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f instanceof SplashFragment ? f : splashOf(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }
}
