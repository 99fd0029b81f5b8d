/*
 * Display types of a question, matched against it by name ignoring case.
 */
package com.raldeno.orderslice.models

enum class DisplayType {
    NPS_SCORE_BAR
}
