// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.notifier.appstate;

public interface AppStateObserver {
    default void onAppForeground() {
    }

    default void onAppBackground() {
    }
}
