/*
 * Drives AuthRepository.refreshTokenIfNeeded against a ShopServer started for the test, with ENV's
 * base URL property pointing at it. One repository is walked through successive states: no token,
 * then a valid guest token, then an expired token with a refresh token, then an expired guest
 * token without one, and last an expired password-grant token without one. Each step's outcome
 * depends on the token the previous step left stored.
 */
package com.raldeno.appservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raldeno.appservice.auth.AuthException;
import com.raldeno.appservice.auth.AuthRepository;
import com.raldeno.appservice.auth.AuthToken;
import com.raldeno.appservice.auth.GrantType;
import com.raldeno.appservice.common.RepositoriesKt;
import com.raldeno.farfetchshop.AppServiceRoundTripTest;
import com.raldeno.farfetchshop.environment.ENV;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.ShopServer;

/** AuthRepository.refreshTokenIfNeeded, which gives every appservice request its bearer token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthTokenRulesTest {

    /**
     * Runs the suspend call to completion on the calling thread with runBlocking. It captures the
     * token handed to the callback in a one-element array and returns null if the callback never
     * ran.
     */
    private static AuthToken tokenFor(AuthRepository repo) throws InterruptedException {
        AuthToken[] got = new AuthToken[1];
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.refreshTokenIfNeeded(t -> { got[0] = t; return Unit.INSTANCE; }, c));
        return got[0];
    }

    /**
     * Copies t with a chosen refresh token and grant type, moving receivedAt back 2 * 3,600,000
     * ms, which is two hours, so the copy reads as out of date.
     */
    private static AuthToken expired(AuthToken t, String refreshToken, GrantType grant) {
        return new AuthToken(t.getAccessToken(), refreshToken, t.getExpiresIn(), t.getTokenType(), t.getScope(), grant,
                t.getReceivedAt() - 2 * 3600_000L);
    }

    @Test
    public void validTokensAreKeptExpiredOnesRenewedAsTheirGrantAllows() throws Exception {
        ShopServer server = ShopServer.start();
        // The property is set before connectAppServices so the services are built against the
        // server's URL. It is cleared in finally so later tests do not inherit it.
        System.setProperty(ENV.BASE_URL_PROPERTY, server.baseUrl());
        try {
            AppServiceRoundTripTest.connectAppServices();
            AuthRepository repo = RepositoriesKt.getAuthRepo();

            AuthToken guest = tokenFor(repo);
            assertEquals(GrantType.GUEST_USER, guest.getGrantType());
            // A still-valid token comes back as the very same instance.
            assertSame(guest, tokenFor(repo));

            // An expired token with a refresh token is renewed through the refresh grant. The
            // renewal has a new access token and becomes the stored token.
            repo.setAuthToken(expired(guest, guest.getRefreshToken(), GrantType.GUEST_USER));
            AuthToken refreshed = tokenFor(repo);
            assertTrue(refreshed.isValid());
            assertEquals(GrantType.REFRESH_TOKEN, refreshed.getGrantType());
            assertNotEquals(guest.getAccessToken(), refreshed.getAccessToken());
            assertSame(refreshed, repo.getAuthToken());

            // An expired token with no refresh token but a guest grant leads to a fresh guest
            // token being fetched.
            repo.setAuthToken(expired(guest, null, GrantType.GUEST_USER));
            AuthToken newGuest = tokenFor(repo);
            assertEquals(GrantType.GUEST_USER, newGuest.getGrantType());
            assertNotEquals(refreshed.getAccessToken(), newGuest.getAccessToken());

            // An expired password-grant session with no refresh token cannot be renewed. The call
            // throws the InvalidGrant singleton and leaves no stored token.
            repo.setAuthToken(expired(newGuest, null, GrantType.PASSWORD));
            try {
                tokenFor(repo);
                // This line is reached only if no exception occurred. AssertionError is an Error,
                // not an Exception, so the catch below does not swallow it.
                throw new AssertionError("an expired user session was renewed without credentials");
            } catch (Exception e) {
                assertSame(AuthException.InvalidGrant.INSTANCE, e);
                assertNull(repo.getAuthToken());
            }
        } finally {
            server.close();
            System.clearProperty(ENV.BASE_URL_PROPERTY);
        }
    }
}
