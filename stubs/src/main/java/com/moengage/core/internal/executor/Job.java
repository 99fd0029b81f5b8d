// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.executor;

public class Job {
    private final String tag;
    private final boolean isSynchronous;
    private final Runnable runnable;

    public Job(String tag, boolean isSynchronous, Runnable runnable) {
        this.tag = tag;
        this.isSynchronous = isSynchronous;
        this.runnable = runnable;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSynchronous() {
        return isSynchronous;
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
