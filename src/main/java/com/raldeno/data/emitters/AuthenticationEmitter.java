/*
 * Broadcasts sign-in and sign-out events, with the user, through one process-wide subject, so any
 * component can publish a change and others can react to it.
 */
package com.raldeno.data.emitters;

import com.raldeno.sdk.models.login.user.User;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AuthenticationEmitter {

    /**
     * Volatile makes the double-checked creation below hand a fully built instance to every
     * thread.
     */
    private static volatile AuthenticationEmitter instance;

    public enum AuthType {
        SIGN_IN, SIGN_OUT
    }

    public static class AuthData {
        public AuthType type;
        public User user;

        public AuthData(AuthType type, User user) {
            this.type = type;
            this.user = user;
        }
    }

    private final PublishSubject<AuthData> subject = PublishSubject.create();

    public static AuthenticationEmitter getInstance() {
        if (instance == null) {
            synchronized (AuthenticationEmitter.class) {
                if (instance == null) {
                    instance = new AuthenticationEmitter();
                }
            }
        }

        return instance;
    }

    /**
     * A PublishSubject replays nothing, so subscribers only see events emitted after they
     * subscribe.
     */
    public Observable<AuthData> observeAuthenticationChanges() {
        return subject;
    }

    public void emitAuthenticationChanges(AuthData authData) {
        subject.onNext(authData);
    }
}
