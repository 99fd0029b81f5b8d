package com.raldeno.pandakit.events

import com.raldeno.pandakit.navigations.PIDType
import com.raldeno.pandakit.navigations.PidSourceType
import com.raldeno.pandakit.uimodel.PidDataModel

/** PID changes, posted on the event bus; source tells which screen opened the PID flow. */
interface PidEvent {
    /** The user picked or finished [pidDataModel] for the flow opened from [source]. */
    fun onPidCompleted(pidDataModel: PidDataModel?, source: PidSourceType) {}

    fun onPidFormChanged(action: PidFormAction, source: PidSourceType, pidDataModel: PidDataModel?, pidType: PIDType) {}
}
