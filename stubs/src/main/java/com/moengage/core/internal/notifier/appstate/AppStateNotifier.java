// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.notifier.appstate;

import com.moengage.core.internal.model.SdkInstance;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Tells each added observer, in the calling thread, when the app changes state. */
public class AppStateNotifier {
    private final SdkInstance sdkInstance;
    private final Set<AppStateObserver> observers = new CopyOnWriteArraySet<>();

    public AppStateNotifier(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void addObserver(AppStateObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(AppStateObserver observer) {
        observers.remove(observer);
    }

    public void onAppForeground() {
        for (AppStateObserver observer : observers) {
            observer.onAppForeground();
        }
    }

    public void onAppBackground() {
        for (AppStateObserver observer : observers) {
            observer.onAppBackground();
        }
    }
}
