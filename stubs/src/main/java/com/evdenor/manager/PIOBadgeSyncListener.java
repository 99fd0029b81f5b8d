// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

public interface PIOBadgeSyncListener {
    void onBadgeSyncedSuccess(String message);
    void onBadgeSyncedFailure(String message);
}
