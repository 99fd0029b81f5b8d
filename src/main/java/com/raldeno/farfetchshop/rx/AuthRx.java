/*
 * Wraps the authentication client's calls as Rx types through RxUtils. The calls cover connecting
 * as a guest keyed by a user's id, connecting with full parameters, and revoking either a session
 * or its refresh token. Connects yield a Single of the session, and revokes yield a Completable.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFClientParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

public class AuthRx {

    /**
     * Only the user's id goes into the client parameters, so a null user throws a
     * NullPointerException here, before any Single exists.
     */
    public static Single<Session> guestUserIdSession(User authUser) {
        return RxUtils.executeCallToSingle(FFAuthentication.getInstance().connect(new FFClientParameters(authUser.getId())));
    }

    public static Single<Session> login(AuthParameters authParameters) {
        return RxUtils.executeCallToSingle(FFAuthentication.getInstance().connect(authParameters));
    }

    public static Completable revokeRefresh(final Session session) {
        return RxUtils.executeCallToCompletable(FFAuthentication.getInstance().revokeRefresh(session));
    }

    public static Completable revoke(Session session) {
        return RxUtils.executeCallToCompletable(FFAuthentication.getInstance().revoke(session));
    }
}
