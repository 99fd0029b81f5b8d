/*
 * Supplies the step label for the password screen of registration, taking the channel from the
 * RegisterMode passed in: third of four steps for mobile, second of three for email.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.loginslice.models.RegisterMode.Channel

class RegisterPasswordViewModel(val registerMode: RegisterMode) : ViewModel() {
    companion object {
        private const val STEP_FOR_MOBILE = "3/4"
        private const val STEP_FOR_EMAIL = "2/3"
    }

    val step: String = when (registerMode.channel) {
        Channel.EMAIL -> STEP_FOR_EMAIL
        Channel.MOBILE -> STEP_FOR_MOBILE
    }
}
