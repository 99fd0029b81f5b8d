package com.raldeno.farfetchshop.returnbtn

/** The floating button back to the app that opened us: its [title], the [deepLink] it opens and whether it can be closed. */
data class ReturnBtnStatus(val title: String, val deepLink: String, val showClose: Boolean)
