package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.branding.R;
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.core.AuthenticationActivity;
import com.raldeno.farfetchshop.features.authentication.CreateAccountPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * After the start, a guest creates an account the way the create-account screen does (its
 * presenter's register): the stand-in keeps the new user, the app signs in as that user, and the
 * user is asked whether to use biometrics next time.
 */
public class CreateAccountJobTest extends StartedApp {
    @Test
    public void guestCreatesAnAccountAndIsSignedIn() throws InterruptedException {
        MainActivity main = startToHome();
        UserRepository users = DIFactory.getInstance(UserRepository.class);
        assertTrue(users.isGuestUser());

        // The screen's presenter with the tracking its fragment gives it (FFBaseFragment).
        CreateAccountPresenter form = new CreateAccountPresenter();
        form.setTracking(form.initTracking());
        // Registration ends with a dialog on the main thread: the looper turns while it registers.
        AtomicReference<Object> outcome = new AtomicReference<>();
        form.register("Alex New", "alex@example.test", "Secret456", false, null, main).subscribe(outcome::set, outcome::set);
        for (int i = 0; i < 3000 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The offer to sign in with biometrics next time (the device has them): the user declines.
            Fragment offer = main.getSupportFragmentManager().findFragmentByTag("FFbAlertDialog");
            if (offer instanceof DialogFragment && ((DialogFragment) offer).getDialog() != null) {
                ((DialogFragment) offer).getDialog().findViewById(R.id.ffb_alert_dialog_negative_btn).performClick();
            }
            Thread.sleep(20);
        }
        assertTrue("registration gave " + outcome.get(), outcome.get() instanceof FFUserPasswordParameters);

        assertTrue(DIFactory.getInstance(AuthRepository.class).isSignIn());
        assertFalse(users.isGuestUser());
        assertEquals("alex@example.test", users.requireUser().getEmail());
        assertEquals("Alex New", users.requireUser().getName());
    }

    /** The create-account screen, as the me tab's "create account" opens it: its password field starts masked. */
    @Test
    public void createAccountPasswordStartsMasked() throws InterruptedException {
        MainActivity main = startToHome();
        Intent open = new Intent(main, AuthenticationActivity.class).putExtra("AUTHENTICATION_MODE", 1).putExtra("authenticationType", 1);
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, open).setup().get();
        CheckoutJobTest.idleUntil(() -> screen.findViewById(com.raldeno.farfetchshop.R.id.passwordText) != null);
        FFbInputTextLayout password = screen.findViewById(com.raldeno.farfetchshop.R.id.passwordText);
        assertTrue(password.getInputTextView().getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
