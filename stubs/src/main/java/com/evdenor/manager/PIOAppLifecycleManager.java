// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/** Foreground state of the app process. */
enum PIOAppLifecycleManager {
    INSTANCE;

    public enum AppStatus { OPEN, CLOSED }

    public AppStatus getAppStatus() {
        try {
            return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                    ? AppStatus.OPEN : AppStatus.CLOSED;
        } catch (RuntimeException e) {
            return AppStatus.CLOSED;
        }
    }
}
