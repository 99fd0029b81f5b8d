// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Fans tracked events out to registered listeners. */
public final class PIOEventManager {
    public interface PIOEventListener {
        void onEventTracked(PIOEvent event);
    }

    public static final PIOEventManager INSTANCE = new PIOEventManager();
    public static PIOEventManager instance = INSTANCE;
    public static PIOEventManager sharedInstance = INSTANCE;

    private final CopyOnWriteArrayList<PIOEventListener> listeners = new CopyOnWriteArrayList<>();

    private PIOEventManager() {}

    public void addEventListener(PIOEventListener l) { if (l != null) listeners.addIfAbsent(l); }
    public void registerEventListener(PIOEventListener l) { addEventListener(l); }
    public void removeEventListener(PIOEventListener l) { listeners.remove(l); }

    public String generateEventId() { return UUID.randomUUID().toString(); }

    public void trackEvent(PIOEvent event) {
        if (event.getEventID() == null) event.setEventID(generateEventId());
        for (PIOEventListener l : listeners) l.onEventTracked(event);
    }
}
