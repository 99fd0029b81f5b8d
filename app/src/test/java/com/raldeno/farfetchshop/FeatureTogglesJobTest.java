package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.codeguards.CodeGuardsService;
import com.raldeno.codeguards.FeatureKey;
import com.raldeno.codeguards.FeatureToggleRepository;
import com.raldeno.codeguards.FeatureToggleRepositoryCodeGuards;
import com.raldeno.codeguards.SystemFeatureKey;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.core.AuthenticationActivity;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.sdk.models.featurekey.FeatureDTO;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Remote toggles as the code guards read them: the splash's ManagersManager loads the system toggles and the app's
 * startup toggles from the stand-in's feature service, so a first launch's sign-in form (the me tab's "Sign in")
 * offers the one-time code that the stand-in turns on: a wrong code is refused, the code the shop sent signs in, and
 * the sign-in loads the startup toggles again.
 */
public class FeatureTogglesJobTest extends StartedApp {
    private static final String EMAIL = "shopper@example.test";

    @Test
    public void startLoadsTheTogglesAndTheSignInFormOffersAOneTimeCode() throws InterruptedException {
        FeatureToggleRepositoryCodeGuards toggles = DIFactory.getInstance(FeatureToggleRepositoryCodeGuards.class);
        assertEquals("", toggles.getFeature(SystemFeatureKey.OPEN_TELEMETRY).getFeatureKey());
        assertEquals("", toggles.getFeature(FeatureKey.AUTHENTICATION_VIA_OTP).getFeatureKey());
        MainActivity main = startToHome();
        // shop.json lists neither key, so the stand-in answers them off.
        FeatureDTO telemetry = toggles.getFeature(SystemFeatureKey.OPEN_TELEMETRY);
        assertEquals("andapp_system_open_telemetry", telemetry.getFeatureKey());
        assertEquals(Boolean.FALSE, telemetry.isActive());
        assertFalse(DIFactory.getInstance(CodeGuardsService.class).isOpenTelemetryEnabled());

        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, SignInJobTest.tapSignIn(main).intent).setup().get();
        online(screen);
        shadowOf(Looper.getMainLooper()).idle();
        View otp = screen.findViewById(R.id.continueWithOTPButton);
        assertTrue("the sign-in form offers no one-time code", otp.isShown());
        SignInJobTest.type(screen.findViewById(R.id.emailEditText), EMAIL);
        otp.performClick();
        ListingJobTest.idleUntil(() -> screen.findViewById(R.id.oneTimePasswordComposeView) != null
                && ((ViewGroup) screen.findViewById(R.id.oneTimePasswordComposeView)).getChildCount() > 0);
        String code = server.lastMessageTo(EMAIL);
        assertNotNull("no code was sent", code);
        ViewGroup codeForm = screen.findViewById(R.id.oneTimePasswordComposeView);

        // A refused code brings up the screen's error snackbar.
        FFSnackBar errors = FFSnackBar.getInstance();
        assertFalse(errors.showing);
        paste(codeForm, "000000".equals(code) ? "111111" : "000000");
        ListingJobTest.idleUntil(() -> errors.showing);
        assertTrue("a wrong code is not refused", errors.showing);
        assertFalse(DIFactory.getInstance(AuthRepository.class).isSignIn());

        // The sign-in (its SignInSideEffect) loads the startup toggles again, with the user's request.
        DIFactory.getInstance(FeatureToggleRepository.class).clearFeatures();
        paste(codeForm, code);
        SignInJobTest.closes(screen);
        assertTrue(DIFactory.getInstance(AuthRepository.class).isSignIn());
        assertEquals(5001L, DIFactory.getInstance(UserRepository.class).requireUser().getId());
        ListingJobTest.idleUntil(() -> "andapp_feature_splash_control".equals(toggles.getFeature(FeatureKey.SPLASH_CONTROL).getFeatureKey()));
        assertEquals("andapp_feature_splash_control", toggles.getFeature(FeatureKey.SPLASH_CONTROL).getFeatureKey());
    }

    /** The device's network is up, as the sign-in form checks before it asks for a code. */
    private static void online(AuthenticationActivity screen) {
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Pastes the code into the code form's first box, as a keyboard's paste does. */
    private static void paste(ViewGroup codeForm, String code) {
        SemanticsNode box = textBox(((RootForTest) codeForm.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode());
        SemanticsConfigurationKt.getOrNull(box.getConfig(), SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(code, List.of(), List.of()));
    }

    private static SemanticsNode textBox(SemanticsNode node) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText()) != null) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = textBox(child);
            if (found != null) return found;
        }
        return null;
    }
}
