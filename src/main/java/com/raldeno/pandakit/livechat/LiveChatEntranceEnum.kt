package com.raldeno.pandakit.livechat

/** Screens a live chat can be started from; reported with the chat. */
enum class LiveChatEntranceEnum {
    BAG,
    ME_CONTACT_US,
    ODP_CONTACT_US,
    PDP_TOP,
    PLP;

    /** Whether live chat can be started from this entrance. */
    fun isLiveChatEnabled(): Boolean = shouldShowLiveChatEntrance
}
