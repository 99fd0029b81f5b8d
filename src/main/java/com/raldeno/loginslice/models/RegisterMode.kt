/*
 * Parcelable registration setting pairing a mode with a channel, defaulting to NORMAL_REGISTER
 * over MOBILE.
 */
package com.raldeno.loginslice.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegisterMode(
    val mode: Mode = Mode.NORMAL_REGISTER,
    val channel: Channel = Channel.MOBILE
) : Parcelable {
    enum class Mode {
        NORMAL_REGISTER, WECHAT_BIND_REGISTER
    }

    enum class Channel {
        MOBILE, EMAIL
    }
}
