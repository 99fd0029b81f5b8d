// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

/** eventType is a PIORegionEventType (an enum declared by the app tree). */
public interface PIORegionCompletionListener {
    void onRegionReported(String regionId, Enum<?> eventType, PIORegionException error);
}
