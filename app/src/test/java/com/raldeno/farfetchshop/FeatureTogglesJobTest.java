package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeno.codeguards.CodeGuardsService;
import com.raldeno.codeguards.FeatureKey;
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuards;
import com.raldeno.codeguards.SystemFeatureKey;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.farfetchshop.features.authentication.SignInOTPPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.sdk.models.featurekey.FeatureDTO;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/**
 * Remote toggles as the code guards read them: the splash's ManagersManager loads the system toggles from the
 * stand-in's feature service, and the one-time-code sign-in's side effect (SignInSideEffect) loads the startup toggles
 * with the user's request.
 */
public class FeatureTogglesJobTest extends StartedApp {
    @Test
    public void startAndSignInLoadTheTogglesTheCodeGuardsRead() throws InterruptedException {
        FeatureToggleRepositoryCodeGuards toggles = DIFactory.getInstance(FeatureToggleRepositoryCodeGuards.class);
        assertEquals("", toggles.getFeature(SystemFeatureKey.OPEN_TELEMETRY).getFeatureKey());
        MainActivity main = startToHome();
        // shop.json lists neither key, so the stand-in answers them off.
        FeatureDTO telemetry = toggles.getFeature(SystemFeatureKey.OPEN_TELEMETRY);
        assertEquals("andapp_system_open_telemetry", telemetry.getFeatureKey());
        assertEquals(Boolean.FALSE, telemetry.isActive());
        assertFalse(DIFactory.getInstance(CodeGuardsService.class).isOpenTelemetryEnabled());
        assertEquals("", toggles.getFeature(FeatureKey.SPLASH_CONTROL).getFeatureKey());

        SignInOTPPresenter otp = new SignInOTPPresenter();
        otp.sendNewOTPCode("shopper@example.test").blockingAwait();
        AtomicBoolean done = new AtomicBoolean();
        otp.signInByOTP("shopper@example.test", server.lastMessageTo("shopper@example.test"), false, main).subscribe(p -> { }, e -> { }, () -> done.set(true));
        for (int i = 0; i < 2000 && !(done.get() && "andapp_feature_splash_control".equals(toggles.getFeature(FeatureKey.SPLASH_CONTROL).getFeatureKey())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.get());
        assertEquals("andapp_feature_splash_control", toggles.getFeature(FeatureKey.SPLASH_CONTROL).getFeatureKey());
    }
}
