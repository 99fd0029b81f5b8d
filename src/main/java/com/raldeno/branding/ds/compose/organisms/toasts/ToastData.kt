/*
 * Describes one toast: its message, its type, how long it stays before the auto-dismiss timer
 * fires, and whether it shows a close button. Each instance gets a fresh random uuid by default.
 * Two toasts with the same message are therefore unequal, and the timer keyed on data restarts for
 * each one.
 */
package com.raldeno.branding.ds.compose.organisms.toasts

import androidx.compose.runtime.Immutable
import java.time.Duration
import java.util.UUID

@Immutable
data class ToastData(
    val message: String,
    val type: ToastType = ToastType.INFO,
    val duration: Duration = Duration.ofSeconds(3),
    val uuid: String = UUID.randomUUID().toString(),
    val hasCloseButton: Boolean = false,
) {
    /**
     * The factories differ only in type and in the close-button default: error shows one by
     * default, while info and success do not.
     */
    companion object {
        fun error(
            message: String,
            duration: Duration = Duration.ofSeconds(3),
            hasCloseButton: Boolean = true,
        ) = ToastData(
            message = message,
            type = ToastType.ERROR,
            hasCloseButton = hasCloseButton,
            duration = duration,
        )

        fun info(
            message: String,
            duration: Duration = Duration.ofSeconds(3),
            hasCloseButton: Boolean = false,
        ) = ToastData(
            message = message,
            type = ToastType.INFO,
            hasCloseButton = hasCloseButton,
            duration = duration,
        )

        fun success(
            message: String,
            duration: Duration = Duration.ofSeconds(3),
            hasCloseButton: Boolean = false,
        ) = ToastData(
            message = message,
            type = ToastType.SUCCESS,
            hasCloseButton = hasCloseButton,
            duration = duration,
        )
    }
}
