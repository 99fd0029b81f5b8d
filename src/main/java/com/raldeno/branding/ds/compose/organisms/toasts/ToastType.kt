package com.raldeno.branding.ds.compose.organisms.toasts

/** Kind of message a toast shows. */
enum class ToastType {
    INFO,
    SUCCESS,
    ERROR
}
