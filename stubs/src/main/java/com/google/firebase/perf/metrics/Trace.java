// Stand-in for Firebase Performance Monitoring (firebase-perf), not the vendor's code: a named timer kept in memory.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startNanos = -1;
    private long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Starts the timer; a second start before stop restarts it. */
    public synchronized void start() {
        startNanos = System.nanoTime();
        stopNanos = -1;
    }

    /** Stops the timer; ignored when the trace was never started. */
    public synchronized void stop() {
        if (startNanos >= 0 && stopNanos < 0) {
            stopNanos = System.nanoTime();
        }
    }
}
