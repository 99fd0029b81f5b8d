// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.notifier.state;

import com.moengage.core.internal.model.analytics.UserSession;

import java.util.Map;

public interface UserStateObserver {
    default void onUserRegistered() {
    }

    default void onUserUnRegistered() {
    }

    default void onUserIdentitySet(Map<String, String> identities) {
    }

    default void onUserIdentityUpdated(Map<String, String> identity, Map<String, String> previousIdentity) {
    }

    default void onUserDeletion() {
    }

    default void onUserUniqueIdSet(String uniqueId) {
    }

    default void onLogoutStarted(boolean isForcedLogout) {
    }

    default void onLogoutCompleted(boolean isForcedLogout) {
    }

    default void onSessionChanged(UserSession session) {
    }
}
