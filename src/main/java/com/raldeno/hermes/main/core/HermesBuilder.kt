/*
 * Each setter returns the same builder, and submit() builds an Event from the fields as they stand
 * at that moment.
 */
package com.raldeno.hermes.main.core

import com.raldeno.hermes.formatter.DataType

/**
 * Collects one Hermes event; submit() records it.
 */
class HermesBuilder(private val level: Hermes.Level) {
    private var tag: String? = null
    private val tags = mutableListOf<String>()
    private var message: String? = null
    private var description: String? = null
    private var dataType: DataType? = null

    fun tag(tag: String) = apply { this.tag = tag }

    /**
     * Appends instead of replacing and keeps duplicates, while tag() overwrites the single tag.
     */
    fun tags(vararg tags: String) = apply { this.tags.addAll(tags) }

    fun message(message: String) = apply { this.message = message }

    /**
     * Leaving out dataType resets it to null, even if an earlier call set it.
     */
    fun description(description: String, dataType: DataType? = null) = apply {
        this.description = description
        this.dataType = dataType
    }

    fun submit() {
        // The tags are copied, so later setter calls leave this event unchanged; each further
        // submit() records another event.
        Hermes.record(Hermes.Event(level, tag, tags.toList(), message, description, dataType))
    }
}
