package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domainmodels.user.User;
import com.raldeno.farfetchshop.core.AuthenticationActivity;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MeNavFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;


/**
 * After the start, the guest opens the me tab, taps its "Sign in" and signs in on the sign-in screen
 * with the registered user's email and password, declining the offer to use biometrics next time:
 * the screen closes with its result, the app's UserRepository holds the user the stand-in knows and
 * the me tab shows the user's first name.
 */
public class SignInJobTest extends StartedApp {
    @Test
    public void registeredUserSignsInFromTheMeTab() throws InterruptedException {
        MainActivity main = startToHome();
        UserRepository users = DIFactory.getInstance(UserRepository.class);
        assertTrue(users.isGuestUser());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);

        ShadowActivity.IntentForResult opened = tapSignIn(main);
        AuthenticationActivity screen = signInOn(opened.intent);
        assertTrue(DIFactory.getInstance(AuthRepository.class).isSignIn());
        assertFalse(users.isGuestUser());
        User user = users.requireUser();
        assertEquals(5001L, user.getId());
        assertEquals("shopper@example.test", user.getEmail());
        assertEquals("Sam Shopper", user.getName());

        // The me tab gets the screen's result; a first sign-in shows the access onboarding over it, which back leaves.
        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        CharSequence title = null;
        boolean back = false;
        for (int i = 0; i < 2000 && !"Sam".equals(String.valueOf(title)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (!back && top != null && !(top instanceof MeNavFragment) && top.getView() != null) {
                main.getOnBackPressedDispatcher().onBackPressed();
                back = true;
            }
            if (top instanceof MeNavFragment && top.getView() != null) title = ((Toolbar) top.getView().findViewById(R.id.ffb_toolbar)).getTitle();
            Thread.sleep(25);
        }
        assertEquals("Sam", String.valueOf(title));
    }

    /** The registered user signs in on the sign-in screen the intent opens: the screen, once it has closed. */
    static AuthenticationActivity signInOn(Intent intent) throws InterruptedException {
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(screen.findViewById(R.id.emailEditText), "shopper@example.test");
        type(screen.findViewById(R.id.otpEditText), "Secret123");
        screen.findViewById(R.id.loginButton).performClick();
        closes(screen);
        return screen;
    }

    /** Taps the me tab's "Sign in": the sign-in screen it opens. */
    static ShadowActivity.IntentForResult tapSignIn(MainActivity main) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        main.findViewById(R.id.meNavFragment).performClick();
        SemanticsNode signIn = null;
        for (int i = 0; i < 2000 && signIn == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (top instanceof MeNavFragment && top.getView() != null) {
                ViewGroup compose = top.getView().findViewById(R.id.sign_in_view_compose);
                if (compose.getChildCount() > 0)
                    signIn = ProductShareContactJobTest.find(((RootForTest) compose.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), main.getString(R.string.sign_in_container_sign_in));
            }
            if (signIn == null) Thread.sleep(25);
        }
        assertNotNull("the me tab shows no sign-in button", signIn);
        ProductShareContactJobTest.click(signIn);

        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AuthenticationActivity.class.getName(), opened.intent.getComponent().getClassName());
        return opened;
    }

    /** Lets the sign-in run until its screen closes with its result (declining the biometrics offer). */
    static void closes(AuthenticationActivity screen) throws InterruptedException {
        for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The offer to sign in with biometrics next time (the device has them): the user declines.
            Fragment offer = screen.getSupportFragmentManager().findFragmentByTag("FFbAlertDialog");
            if (offer instanceof DialogFragment && ((DialogFragment) offer).getDialog() != null && ((DialogFragment) offer).getDialog().isShowing()) {
                ((DialogFragment) offer).getDialog().findViewById(com.raldeno.branding.R.id.ffb_alert_dialog_negative_btn).performClick();
            }
            Thread.sleep(20);
        }
        assertTrue("the sign-in screen never closed", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    static void type(View field, String text) {
        ((EditText) field.findViewById(R.id.ffb_input_layout_edit_text)).setText(text);
    }
}
