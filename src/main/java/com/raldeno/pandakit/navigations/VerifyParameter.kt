/*
 * A navigation parameter that names which of the three Mode verification flows to run.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyParameter(
    val mode: Mode
) : Parameterized {

    enum class Mode {
        BINDING,
        DELETE_ACCOUNT,
        FINGERPRINT,
    }
}
