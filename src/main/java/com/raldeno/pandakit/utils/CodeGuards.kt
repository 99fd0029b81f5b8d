package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/** Developer switches, kept in the store under "codeGuards" by the debug menu; off unless set there. */
enum class CodeGuards(val key: String) {
    NEW_USER_ZONE_VIDEO_PREVIEW("new_user_zone_video_preview"),
    UNLIMITED_DAILY_GREETING("unlimited_daily_greeting"),
    MOCK_CREATE_ORDER_RETURN("mock_create_order_return"),
    SKIP_PHONE_VERIFICATION("skip_phone_verification");

    fun isEnabled(): Boolean = KeyValueStore.codeGuards?.get(key) == true

    fun isEnable(): Boolean = isEnabled()

    @get:JvmName("enabled")
    val isEnabled: Boolean get() = isEnabled()

    companion object {
        private var KeyValueStore.codeGuards: Map<String, Boolean>? by KeyValueStoreDelegate()
    }
}
