package com.raldeno.hermes.formatter

/**
 * Format of an event description, so the Hermes display can render it accordingly.
 */
enum class DataType {
    TEXT,
    JSON,
    XML,
    HTML
}
