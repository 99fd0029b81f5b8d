package com.raldeno.pandakit.utils

/**
 * Enum class representing the matched rule.
 * NAME - matched by name
 * ID - matched by identifier
 */
enum class MatchedRule {
    NAME,
    ID,
}
