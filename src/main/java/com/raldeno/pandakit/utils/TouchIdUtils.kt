package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.utils.KeyStoreUtils
import com.raldeno.appservice.common.KEY
import com.raldeno.appservice.common.KeyChainStore
import com.raldeno.appservice.common.enableTouchId

/** Touch and face id login: the enabled flag and the credentials saved for it. */
object TouchIdUtils {

    fun isTouchIdEnabled(): Boolean =
        KeyValueStore.enableTouchId == true && !KeyChainStore.getStoredUsername().isNullOrEmpty()

    fun enable() {
        KeyValueStore.enableTouchId = true
    }

    fun disableTouchId() {
        KeyValueStore.enableTouchId = false
    }

    /** Turns touch id off and forgets the saved credentials; the user can enrol again. */
    fun clearTouchId() {
        disableTouchId()
        KeyStoreUtils.remove(KEY.USERNAME)
        KeyStoreUtils.remove(KEY.PASSWORD)
    }

    fun reset() = clearTouchId()

    /** After a password change the saved password is stale, so an enrolment is dropped. */
    fun updateTouchAndFaceId() {
        if (isTouchIdEnabled()) clearTouchId()
    }
}
