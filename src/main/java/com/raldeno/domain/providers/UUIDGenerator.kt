package com.raldeno.domain.providers

/**
 * Identifiers are handed out as plain strings, not UUID objects.
 */
interface UUIDGenerator {
    /**
     * Returns a Universally Unique Identifier (UUID).
     */
    fun new_(): String
}
