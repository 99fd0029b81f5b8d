/*
 * Each level builder creates a HermesBuilder, whose submit() passes an Event to record(). record()
 * drops the event while HermesConfigurations.isEnabled is false; otherwise it appends the event
 * and trims the oldest. All access to the deque runs under its lock, and readers get a copy.
 */
package com.raldeno.hermes.main.core

import com.raldeno.hermes.formatter.DataType

/**
 * In-app event log: events are built with the level builders and kept, newest last, for display.
 */
object Hermes {

    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUCCESS }

    data class Event(
        val level: Level,
        val tag: String?,
        val tags: List<String>,
        val message: String?,
        val description: String?,
        val dataType: DataType?,
        val timestamp: Long = System.currentTimeMillis()
    )

    private val log = ArrayDeque<Event>()

    val events: List<Event>
        get() = synchronized(log) { log.toList() }

    fun v() = HermesBuilder(Level.VERBOSE)
    fun d() = HermesBuilder(Level.DEBUG)
    fun i() = HermesBuilder(Level.INFO)
    fun w() = HermesBuilder(Level.WARN)
    fun e() = HermesBuilder(Level.ERROR)
    fun wtf() = HermesBuilder(Level.ASSERT)
    fun success() = HermesBuilder(Level.SUCCESS)

    fun clear() = synchronized(log) { log.clear() }

    internal fun record(event: Event) {
        if (!HermesConfigurations.isEnabled) return
        synchronized(log) {
            log.addLast(event)
            // Trimming runs after appending: with maxEvents at 500, the 501st event evicts the
            // oldest. A negative limit counts as 0, which leaves the log empty. A lowered limit
            // applies at the next record.
            while (log.size > HermesConfigurations.maxEvents.coerceAtLeast(0)) log.removeFirst()
        }
    }
}
