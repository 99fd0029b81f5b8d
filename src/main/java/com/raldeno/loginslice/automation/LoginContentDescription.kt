package com.raldeno.loginslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class LoginContentDescription : ContentDescriptionAble {
    BTN_BIOMETRIC_CANCEL,
    BTN_BIOMETRIC_CONFIRM,
    BTN_NEXT_STEP,
    ET_PASSWORD;

    override val value: String = name.lowercase(Locale.ROOT)
}
