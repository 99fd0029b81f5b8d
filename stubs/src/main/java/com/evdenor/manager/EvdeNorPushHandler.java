// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands event-action pushes to the registered local processors. */
enum EvdeNorPushHandler {
    INSTANCE;

    private final CopyOnWriteArrayList<EvdeNorLocalEventProcessor> processors = new CopyOnWriteArrayList<>();

    public boolean isRegistered(EvdeNorLocalEventProcessor p) { return processors.contains(p); }
    public void register(EvdeNorLocalEventProcessor p) { processors.addIfAbsent(p); }
    public void handle(Intent intent) { for (EvdeNorLocalEventProcessor p : processors) p.processIntent(intent); }
}
