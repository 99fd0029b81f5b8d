/*
 * Creates threads named "tag-N", where N starts at 1 for each factory and comes from an atomic
 * counter, so concurrent calls get distinct numbers.
 */
package com.moengage.core.internal.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class MoEngageDefaultThreadFactory private constructor(private val tag: String) : ThreadFactory {
    private val threadCounter = AtomicInteger(1)

    companion object {
        internal fun getDefaultThreadFactory(tag: String) = MoEngageDefaultThreadFactory(tag)
    }

    override fun newThread(runnable: Runnable): Thread {
        // For example, with tag "MoEngage" the second thread is named "MoEngage-2".
        return threadCounter.getAndIncrement()
            .let { getThreadName(tag, it) }
            .let { Thread(runnable, it) }
    }
}
