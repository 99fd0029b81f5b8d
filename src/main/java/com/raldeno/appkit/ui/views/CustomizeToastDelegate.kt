package com.raldeno.appkit.ui.views

/** A screen that shows its messages through its own [Toast]. */
interface CustomizeToastDelegate {
    var toast: Toast
}
