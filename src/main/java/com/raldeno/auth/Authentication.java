package com.raldeno.auth;

import com.raldeno.auth.data.models.UserInfo;
import com.raldeno.auth.identity.AccessTokenResponse;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.session.Session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Network operations return Single or Completable. The session accessors, sign-in check and time
 * values are plain synchronous calls.
 */
public interface Authentication {

    /**
     * @param params {@link AuthParameters} parameters to perform the connection.
     * @return {@link Session} object containing the credentials if the
     * connection is successful
     */
    Single<Session> connect(AuthParameters params);

    /**
     * @param params {@link AuthParameters} parameters to perform the connection.
     * @param sensorData sensor data sent along with the connection request
     * @return {@link Session} object containing the credentials if the
     * connection is successful
     */

    Single<Session> connect(String sensorData, AuthParameters params);

    /**
     * Refresh Session Tokens with Refresh Token
     *
     * @param session Session containing Refresh token
     * @return updated Session
     */
    Single<Session> refresh(Session session);

    /**
     * Revokes the given session.
     *
     * @param session session to revoke
     */
    Completable revoke(Session session);

    /**
     * Revokes the refresh token of the given session.
     *
     * @param session session to revoke
     */
    Completable revokeRefresh(Session session);

    /**
     * Closes all tokens
     *
     * @param closeSession close all tokens using a already connected session
     * @param userId user id
     * @return completes when the tokens are deleted
     */
    Completable deleteAllTokens(Session closeSession, long userId);



    /**
     * Get stored session
     *
     * @return Current session.
     */
    Session getSession();

    /**
     * Set session data to manager
     *
     * @param newSession New session data.
     */
    void setSession(Session newSession);

    /**
     * Sync get stored session
     *
     * @return Current session.
     */
    Session getSyncValidSession();

    /**
     * Verifies if a given user is already connected in this instance
     *
     * @return {@code true} if the user is connected
     * {@code false} otherwise
     */
    boolean isSignIn();

    /** Older name of isSignIn. */
    default boolean isLoggedIn() {
        return isSignIn();
    }

    /**
     * Returns a time offset (in milliseconds) between the device time and the server time.
     *
     * @return long containing the time offset, in milliseconds
     */
    long getServerTimeOffset();

    /**
     * Obtains the user information for the given session.
     *
     * @return the user information
     */
    Single<UserInfo> getUserInfo(Session session);

    /**
     * Paired with getLastLocalAuthTime, which returns whatever value was last set here.
     */
    void setLastLocalAuthTime(long time);

    long getLastLocalAuthTime();

    /**
     * Returns a Session directly rather than a Single.
     */
    Session createGuestUserSession();

    /** Requests an access token.
     *
     * @return the access token response
     */
    Single<AccessTokenResponse> requestAccessToken(String clientId, String clientSecret, String accessCode);

}
