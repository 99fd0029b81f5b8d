package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.domainmodels.user.User;
import com.raldeno.farfetchshop.environment.ENV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.backend.ShopServer;

/**
 * After the start, the registered user signs in with email and password the way
 * BaseAuthenticationPresenter.signIn does it (FFUserPasswordParameters into AuthRepository.signIn),
 * and the app's UserRepository then holds the user the stand-in knows.
 */
@RunWith(DeviceStartRunner.class)
public class SignInJobTest {
    private static ShopServer server;

    @BeforeClass
    public static void startBackend() {
        server = ShopServer.start();
        System.setProperty(ENV.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.close();
        System.clearProperty(ENV.BASE_URL_PROPERTY);
    }

    @Test
    public void registeredUserSignsInWithEmailAndPassword() throws InterruptedException {
        AppStartTest.startToHome();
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
