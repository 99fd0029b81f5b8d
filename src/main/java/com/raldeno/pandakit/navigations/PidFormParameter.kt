package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.pandakit.uimodel.PidDataModel

/** Opens the PID form from [source], prefilled with [currentPidData]; [orderId] is the order it is for. */
data class PidFormParameter(
    val source: PidSourceType,
    val currentPidData: PidDataModel? = null,
    val orderId: Int? = null
) : Parameterized
