package com.raldeno.utils

import android.content.Context

/** Form factor of the device, as reported to telemetry. */
enum class DeviceGroup(val value: String) {
    PHONE("phone"),
    TABLET("tablet");

    companion object {
        /** TABLET when the smallest screen width is at least 600dp. */
        fun getDeviceGroup(context: Context): DeviceGroup =
            if (context.resources.configuration.smallestScreenWidthDp >= 600) TABLET else PHONE
    }
}
