package com.raldeno.farfetchshop.returnbtn

/** Posted on the event bus when the return button changes. */
interface ReturnBtnEvent {
    fun onUpdateReturnBtnStatus(btnStatus: ReturnBtnStatus)
}
