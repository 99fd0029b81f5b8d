package com.raldeno.orderslice.models

import com.raldeno.pandakit.uimodel.PidEntryModel

/** The PID entry row of the order detail page. */
data class OrderDetailPidEntryModel(val pidEntryModel: PidEntryModel) : OrderDetailUIModel(OrderDetailModelType.PID_ENTRY)
