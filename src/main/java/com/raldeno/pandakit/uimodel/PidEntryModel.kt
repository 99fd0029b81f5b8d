package com.raldeno.pandakit.uimodel

import com.raldeno.appservice.pid.PidClearance
import com.raldeno.pandakit.navigations.PidSourceType

/** The PID entry of an order: its customs clearance progress and the PID attached to it, if any. */
data class PidEntryModel(
    val orderClearanceStatus: PidClearance.Status,
    val sourceType: PidSourceType,
    var pidDataModel: PidDataModel?
) {
    private val isClearancePending: Boolean get() = orderClearanceStatus != PidClearance.Status.FINISHED

    /** Clearance still waits for a usable PID: none is attached or the attached one is incomplete. */
    val shouldPromptPid: Boolean get() = isClearancePending && pidDataModel?.isIncomplete != false

    /** Clearance is pending with a complete PID attached, which can be loaded ahead. */
    val shouldPreloadPid: Boolean get() = isClearancePending && pidDataModel?.isIncomplete == false
}
