package com.raldeno.pandakit.livechat

import androidx.core.os.bundleOf
import com.qiyukf.unicorn.api.ConsultSource
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.pandakit.R

/** Live chat (the Qiyu customer service) serves the mainland site only. */
val shouldShowLiveChatEntrance: Boolean get() = !jurisdiction.isGlobal()

/** What the user asks about, sent into the chat as a card. */
sealed class LiveChatCard

data class LiveChatProductCard(
    val imageUrl: String,
    val productId: String,
    val merchantId: String,
    val brandName: String,
    val name: String,
    val price: String
) : LiveChatCard()

/** The chat being opened: the screen it starts from, its card and the source handed to Qiyu. */
data class LiveChatParameter(
    val entrance: LiveChatEntranceEnum,
    val card: LiveChatCard?,
    val consultSource: ConsultSource
)

object LiveChatManager {
    /** Marks a chat page opened by this manager; the page then takes [liveChatParameter]'s source. */
    const val CUSTOM_INTERNAL = "LiveChatInternal"

    var liveChatParameter: LiveChatParameter? = null
        private set

    fun startChat(entrance: LiveChatEntranceEnum) = startLiveChat(entrance, null)

    /** Opens the chat page for [entrance], showing [card] when given. */
    fun startLiveChat(entrance: LiveChatEntranceEnum, card: LiveChatCard?) {
        val uri = "raldeno://livechat/${entrance.name.lowercase()}"
        val title = entrance.name
        liveChatParameter = LiveChatParameter(entrance, card, ConsultSource(uri, title, CUSTOM_INTERNAL))
        Navigator.current.navigate(
            R.id.liveChatFragment,
            args = bundleOf("uri" to uri, "title" to title, "custom" to CUSTOM_INTERNAL)
        )
    }

    /** Leaves the chat page and forgets the chat. */
    fun close() {
        Navigator.current.popBackStack(R.id.liveChatFragment, true)
        liveChatParameter = null
    }
}
