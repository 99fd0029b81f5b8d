// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.global;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GlobalResources {
    /** One background thread named like the SDK's ("MoEngage-..."). */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MoEngage-Global-1");
        thread.setDaemon(true);
        return thread;
    });

    private GlobalResources() {
    }
}
