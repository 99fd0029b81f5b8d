package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domainmodels.user.User;

import org.junit.Test;


/**
 * After the start, the registered user signs in with email and password the way
 * BaseAuthenticationPresenter.signIn does it (FFUserPasswordParameters into AuthRepository.signIn),
 * and the app's UserRepository then holds the user the stand-in knows.
 */
public class SignInJobTest extends StartedApp {
    @Test
    public void registeredUserSignsInWithEmailAndPassword() throws InterruptedException {
        startToHome();
        UserRepository users = DIFactory.getInstance(UserRepository.class);
        AuthRepository auth = DIFactory.getInstance(AuthRepository.class);
        assertTrue(users.isGuestUser());

        auth.signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false)
                .blockingAwait();

        assertTrue(auth.isSignIn());
        assertFalse(users.isGuestUser());
        User user = users.requireUser();
        assertEquals(5001L, user.getId());
        assertEquals("shopper@example.test", user.getEmail());
        assertEquals("Sam Shopper", user.getName());
    }
}
