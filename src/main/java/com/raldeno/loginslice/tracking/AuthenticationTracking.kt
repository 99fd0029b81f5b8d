/*
 * Maps each registration channel to the Omni login type string used in tracking events.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.loginslice.models.RegisterMode

val RegisterMode.Channel.loginType: String
    get() = when (this) {
        RegisterMode.Channel.EMAIL -> OmniLoginType.EMAIL.value
        RegisterMode.Channel.MOBILE -> OmniLoginType.MOBILE.value
    }
