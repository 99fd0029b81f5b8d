/*
 * Guest client credentials; -1 is the declared default guest user id.
 */
package com.raldeno.auth.params

class FFClientParameters(
    var guestUserId: Long
) : AuthParameters() {

    companion object {
        const val GUEST_USER_ID_DEFAULT_VALUE = -1L
    }

}
