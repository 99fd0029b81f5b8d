// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model.crashtracker;

public class CrashData {
    private final String crashId;
    private final long time;
    private final String trace;

    public CrashData(String crashId, long time, String trace) {
        this.crashId = crashId;
        this.time = time;
        this.trace = trace;
    }

    public String getCrashId() {
        return crashId;
    }

    public long getTime() {
        return time;
    }

    public String getTrace() {
        return trace;
    }
}
