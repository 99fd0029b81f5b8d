// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.executor;

import com.moengage.core.internal.global.GlobalResources;

/** Runs jobs on the shared SDK executor. */
public class TaskHandler {
    public void execute(Job job) {
        GlobalResources.executor.execute(job.getRunnable());
    }
}
