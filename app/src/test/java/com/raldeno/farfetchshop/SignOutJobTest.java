/*
 * Signs a user in directly through the AuthRepository, then runs MePresenter's signOut against the
 * started MainActivity and checks that the session ends and that the UserRepository reports a
 * guest user again.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MePresenter;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;


/**
 * After the start and sign-in, the me screen's sign out (its presenter's signOut) ends the session:
 * the app is a guest again, with a guest user of its own.
 */
public class SignOutJobTest extends StartedApp {
    @Test
    public void signedInUserSignsOutToAGuest() throws InterruptedException {
        MainActivity main = startToHome();
        AuthRepository auth = DIFactory.getInstance(AuthRepository.class);
        UserRepository users = DIFactory.getInstance(UserRepository.class);
        // Signing in through the repository skips the sign-in screen, and blockingAwait waits for
        // it to finish, so the user is set before the id check below.
        auth.signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        assertEquals(5001L, users.requireUser().getId());

        MePresenter me = new MePresenter();
        me.setTracking(me.initTracking());
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The success and error callbacks both write into one reference, so the loop ends on
        // either outcome; the assertion then tells a TRUE result apart from a stored error.
        me.signOut(main).subscribe(outcome::set, outcome::set);
        // Up to 3000 rounds of idling the main looper with a 20 ms sleep each, about 60 seconds,
        // let work posted to the main thread deliver the outcome.
        for (int i = 0; i < 3000 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, outcome.get());

        assertFalse(auth.isSignIn());
        assertTrue(users.isGuestUser());
    }
}
