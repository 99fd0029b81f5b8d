// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.notifier.state;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.model.analytics.UserSession;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/** Tells each added observer, in the calling thread, about changes of the user's state. */
public class UserStateNotifier {
    private final SdkInstance sdkInstance;
    private final Set<UserStateObserver> observers = new CopyOnWriteArraySet<>();

    public UserStateNotifier(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void addObserver(UserStateObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(UserStateObserver observer) {
        observers.remove(observer);
    }

    public void onUserRegistered() {
        dispatch(UserStateObserver::onUserRegistered);
    }

    public void onUserUnRegistered() {
        dispatch(UserStateObserver::onUserUnRegistered);
    }

    public void onUserIdentitySet(Map<String, String> identities) {
        dispatch(o -> o.onUserIdentitySet(identities));
    }

    public void onUserIdentityUpdated(Map<String, String> identity, Map<String, String> previousIdentity) {
        dispatch(o -> o.onUserIdentityUpdated(identity, previousIdentity));
    }

    public void onUserDeletion() {
        dispatch(UserStateObserver::onUserDeletion);
    }

    public void onUserUniqueIdSet(String uniqueId) {
        dispatch(o -> o.onUserUniqueIdSet(uniqueId));
    }

    public void onLogoutStarted(boolean isForcedLogout) {
        dispatch(o -> o.onLogoutStarted(isForcedLogout));
    }

    public void onLogoutCompleted(boolean isForcedLogout) {
        dispatch(o -> o.onLogoutCompleted(isForcedLogout));
    }

    public void onSessionChanged(UserSession session) {
        dispatch(o -> o.onSessionChanged(session));
    }

    private void dispatch(Consumer<UserStateObserver> call) {
        for (UserStateObserver observer : observers) {
            call.accept(observer);
        }
    }
}
