package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.features.authentication.SignInOTPPresenter;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.ChangePasswordDataSource;
import com.raldeno.farfetchshop.features.me.PersonalDetailsPresenter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;


/**
 * After the start: the registered user signs in with a one-time code instead of the password (the
 * OTP sign-in screen's presenter: send a new code, then sign in with it), and, signed in, sets a new
 * password in the personal details' password form (its ChangePasswordDataSource), which is the
 * password from then on, or a new name in the personal details (its PersonalDetailsPresenter).
 */
public class PasswordResetJobTest extends StartedApp {
    private static final String EMAIL = "shopper@example.test";

    @Test
    public void oneTimeCodeSignsIn() throws InterruptedException {
        MainActivity main = startToHome();
        SignInOTPPresenter otp = new SignInOTPPresenter();
        otp.sendNewOTPCode(EMAIL).blockingAwait();
        String code = server.lastMessageTo(EMAIL);
        assertNotNull("no code was sent", code);

        assertNull(signInByOTP(otp, main, code));
        assertTrue(DIFactory.getInstance(AuthRepository.class).isSignIn());
        assertEquals(5001L, DIFactory.getInstance(UserRepository.class).requireUser().getId());
    }

    /** A wrong code is refused and leaves the app a guest; no code is sent to an unknown address. */
    @Test
    public void wrongCodeAndUnknownAddressAreRefused() throws InterruptedException {
        MainActivity main = startToHome();
        SignInOTPPresenter otp = new SignInOTPPresenter();
        otp.sendNewOTPCode(EMAIL).blockingAwait();
        String wrong = "000000".equals(server.lastMessageTo(EMAIL)) ? "111111" : "000000";
        Throwable refused = signInByOTP(otp, main, wrong);
        assertNotNull(refused);
        assertFalse(DIFactory.getInstance(AuthRepository.class).isSignIn());

        otp.sendNewOTPCode("nobody@example.test").test().await().assertError(Throwable.class);
        assertNull(server.lastMessageTo("nobody@example.test"));
    }

    @Test
    public void newPasswordIsSetInPersonalDetails() throws InterruptedException {
        startToHome();
        AuthRepository auth = DIFactory.getInstance(AuthRepository.class);
        auth.signIn(new FFUserPasswordParameters(EMAIL, "Secret123", null, null, null), false).blockingAwait();
        ChangePasswordDataSource form = new ChangePasswordDataSource();
        assertTrue(form.isConfirmPasswordValid("Newer4567", "Newer4567"));
        assertTrue(form.changePassword("Secret123", "Newer4567").blockingFirst());

        new PersonalDetailsPresenter().signOut().blockingAwait();
        auth.signIn(new FFUserPasswordParameters(EMAIL, "Secret123", null, null, null), false).test().await().assertError(Throwable.class);
        auth.signIn(new FFUserPasswordParameters(EMAIL, "Newer4567", null, null, null), false).blockingAwait();
        assertTrue(auth.isSignIn());
    }

    /** The password form refuses a short or unconfirmed new password, and the shop a wrong current one. */
    @Test
    public void badNewOrCurrentPasswordIsRefused() throws InterruptedException {
        MainActivity main = startToHome();
        // Signed in with a code, as the other test of this class may have changed the password.
        signInWithACode(main);
        ChangePasswordDataSource form = new ChangePasswordDataSource();
        assertFalse(form.isValidPassword("12345"));
        assertFalse(form.isConfirmPasswordValid("Newer4567", "Newer4568"));
        form.changePassword("NotMine99", "Newer4567").test().await().assertError(Throwable.class);
    }

    /** The personal details' save gives back, and keeps, the user with the new name. */
    @Test
    public void newNameIsSetInPersonalDetails() throws InterruptedException {
        MainActivity main = startToHome();
        // Signed in with a code, as the other test of this class may have changed the password.
        signInWithACode(main);
        assertEquals("Sam Renamed", new PersonalDetailsPresenter().updateDetails("Sam Renamed", EMAIL, null).blockingGet().getName());
        assertEquals("Sam Renamed", DIFactory.getInstance(UserRepository.class).requireUser().getName());
    }

    /** Sends a new code to the registered user and signs in with it. */
    private static void signInWithACode(MainActivity main) throws InterruptedException {
        SignInOTPPresenter otp = new SignInOTPPresenter();
        otp.sendNewOTPCode(EMAIL).blockingAwait();
        assertNull(signInByOTP(otp, main, server.lastMessageTo(EMAIL)));
    }

    /** Signs in with the code as the OTP screen does, letting the main looper run; gives the error, or null once signed in. */
    private static Throwable signInByOTP(SignInOTPPresenter otp, MainActivity main, String code) throws InterruptedException {
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        otp.signInByOTP(EMAIL, code, false, main).subscribe(signedIn -> { }, error::set, () -> done.set(true));
        for (int i = 0; i < 4000 && error.get() == null && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the sign-in never ended", error.get() != null || done.get());
        return error.get();
    }
}
