package com.raldeno.appservice.inappmsg

/** An in-app message received for the user, identified by its id. */
data class InAppMsgEntity(val id: String)
