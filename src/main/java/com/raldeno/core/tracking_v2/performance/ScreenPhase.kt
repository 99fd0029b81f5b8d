/*
 * Lists the screen phases a tracker stamps, one per timing field.
 */
package com.raldeno.core.tracking_v2.performance

enum class ScreenPhase {
    PRESENTED,
    DATA_REQUEST,
    DATA_RECEIVED,
    READY
}
