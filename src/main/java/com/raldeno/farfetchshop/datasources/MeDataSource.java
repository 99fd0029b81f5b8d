/*
 * Connects the profile screen to user state: it refreshes the session, signs out, loads the user
 * and builds section links. Each call wraps a promise from UserManager or UserPromises in
 * FFPromise and reports to mUICallback only when a callback is attached. Failures go through the
 * inherited onError. Refresh failures pass false, while failed user loads pass true.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase;
import com.raldeno.farfetchshop.datasources.callbacks.MeCallback;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

public class MeDataSource<T extends MeCallback> extends FFParentDataSource<MeCallback> {

    public void refreshUserState() {
        // The always-callback clears the loading flag on success and on failure alike. A failure
        // also goes to onError with false.
        FFPromise.wrap(UserManager.getInstance().refresh())
                .always(new AlwaysCallback<Boolean, Object>() {

                    @Override
                    public void onAlways(Promise.State state, Boolean resolved, Object rejected) {
                        if (mUICallback != null) {
                            mUICallback.setLoading(false);
                        }
                    }

                }).fail(new FailCallback<Object>() {

            @Override
            public void onFail(Object result) {
                onError(result, false);
            }

        });
    }

    /**
     * The web address of a site section for the current country and language.
     */
    public String buildUrl(String sectionUrl) {
        // A new use case object is made on each call and the section path is passed straight to
        // it.
        return new GetMultilanguageExternalLinksUseCase().invoke(sectionUrl);
    }

    /**
     * Signs the user out; the callback hears of the new session whether or not the revoke calls
     * succeeded.
     */
    public void logout() {
        // No fail handler is attached here, so a rejection reaches the callback only through
        // onSessionChanged.
        FFPromise.wrap(UserManager.getInstance().logout())
                .always(new AlwaysCallback<Boolean, Object>() {

                    @Override
                    public void onAlways(Promise.State state, Boolean resolved, Object rejected) {
                        if (mUICallback != null) {
                            mUICallback.onSessionChanged();
                        }
                    }

                });
    }

    public void loadUser() {
        FFPromise.wrap(UserPromises.getUser())
                .done(new DoneCallback<User>() {

                    @Override
                    public void onDone(User _userData) {
                        // A resolved but null user is treated as an HTTP error, so the callback
                        // never receives a null user.
                        if (_userData == null) {
                            onError(new RequestError(RequestError.Type.HTTP), true);
                        } else {
                            // The user data is stored before the UI is notified, so the callback
                            // can read it from UserManager.
                            UserManager.getInstance().setUserData(_userData);
                            if (mUICallback != null) {
                                mUICallback.onUserLoaded(_userData);
                            }
                        }
                    }

                })
                .fail(new FailCallback() {

                    @Override
                    public void onFail(Object o) {
                        // The rejection is cast to RequestError; a rejection of any other type
                        // would fail at this cast.
                        reportError((RequestError) o);
                    }

                    public void reportError(RequestError error) {
                        onError(error, true);
                    }

                });
    }

}
