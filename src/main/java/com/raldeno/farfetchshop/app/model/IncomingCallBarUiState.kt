package com.raldeno.farfetchshop.app.model

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** Whether the incoming call bar is still shown; once dismissed it stays hidden. */
class IncomingCallBarUiState {
    private val visible = mutableStateOf(true)
    val isVisible: State<Boolean> get() = visible

    fun dismiss() {
        visible.value = false
    }
}
