/*
 * Static pass-throughs to the FFAuthentication singleton that expose session, token and user-info
 * operations as RxJava Single and Completable values. Most methods forward their arguments
 * unchanged, while the two that open a session first build or add connection data.
 */
package com.raldeno.common.rx;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.data.models.UserInfo;
import com.raldeno.auth.identity.AccessTokenResponse;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFClientParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.common.helpers.AkamaiHelper;
import com.raldeno.sdk.models.login.user.UserDTO;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public class AuthRx {

    /**
     * The timeout goes unchanged to deleteAllTokens, which decides its unit.
     */
    public static Completable deleteTokens(Session session, long timeout) {
        return FFAuthentication.getInstance().deleteAllTokens(session, timeout);
    }

    public static Single<UserInfo> getUserInfo(Session session) {
        return FFAuthentication.getInstance().getUserInfo(session);
    }

    public static Single<Session> guestUserIdSession(UserDTO user) {
        // Builds client parameters from the user's id to open a guest session, so user must not be
        // null.
        return FFAuthentication.getInstance().connect(new FFClientParameters(user.getId()));
    }

    public static Single<Session> login(AuthParameters authParameters) {
        // Passes the current sensor value from the shared helper instance together with the
        // caller's parameters.
        return FFAuthentication.getInstance().connect(AkamaiHelper.INSTANCE.getAkamaiSensor(), authParameters);
    }

    public static Single<AccessTokenResponse> requestAccessToken(String clientId, String requestId, String codeVerifier) {
        return FFAuthentication.getInstance().requestAccessToken(clientId, requestId, codeVerifier);
    }

    public static Completable revoke(Session session) {
        return FFAuthentication.getInstance().revoke(session);
    }
}
