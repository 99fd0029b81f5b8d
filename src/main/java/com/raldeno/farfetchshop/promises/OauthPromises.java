/*
 * Exposes the FFAuthentication calls for logging in and revoking a session as jdeferred promises.
 * Each method passes the call object to RxUtils.executeCall with a callback that settles a fresh
 * DeferredObject. Login resolves with the Session. The two revoke calls resolve with true, since
 * their results are Void, and any failure rejects with the RequestError.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class OauthPromises {

    /**
     * authParameters is handed unchanged to FFAuthentication.connect. The Session delivered to
     * onSuccess is the promise's value.
     */
    public static Promise<Session, RequestError, Void> login(AuthParameters authParameters) {
        final DeferredObject<Session, RequestError, Void> deferred = new DeferredObject<>();
        // Unlike the SDK wrappers in this package, no result type is passed to executeCall here.
        RxUtils.executeCall(FFAuthentication.getInstance().connect(authParameters), new RequestCallback<Session>() {
            @Override
            public void onSuccess(Session result) {
                deferred.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });
        return deferred.promise();
    }

    /**
     * Completion is signalled by resolving with true. Callers must use fail handlers to learn that
     * the revoke did not succeed.
     */
    public static Promise<Boolean, RequestError, Void> revoke(final Session session) {
        final DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        RxUtils.executeCall(FFAuthentication.getInstance().revoke(session), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deferred.resolve(true);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });
        return deferred.promise();
    }

    /**
     * Same shape as revoke, but built on FFAuthentication.revokeRefresh for the given session.
     */
    public static Promise<Boolean, RequestError, Void> revokeRefresh(final Session session) {
        final DeferredObject<Boolean, RequestError, Void> deferred = new DeferredObject<>();
        RxUtils.executeCall(FFAuthentication.getInstance().revokeRefresh(session), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deferred.resolve(true);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });
        return deferred.promise();
    }
}
