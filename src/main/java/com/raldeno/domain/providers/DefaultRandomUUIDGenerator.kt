package com.raldeno.domain.providers

import java.util.UUID

/**
 * A [UUIDGenerator] implementation that wraps the [UUID.randomUUID] method.
 */
class DefaultRandomUUIDGenerator : UUIDGenerator {
    /**
     * UUID.randomUUID gives a random version 4 UUID, rendered as the 36-character hyphenated
     * string.
     */
    override fun new_(): String = UUID.randomUUID().toString()
}
