package com.raldeno.pandakit.skin

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.pandakit.utils.Feature
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

private var KeyValueStore.appSkin: String? by KeyValueStoreDelegate()

/**
 * The skin the user chose, kept in the store. The state is shared by every instance; it is null
 * while no skin was chosen or skins are switched off.
 */
class AppSkinRepository {

    val skin: StateFlow<AppSkin?> get() = skinState

    val appSkinFlow: StateFlow<AppSkin?> get() = skinState

    /** The skin to show, DEFAULT when none is chosen. */
    val skinFlow: StateFlow<AppSkin> get() = shownSkinState

    /** Emits after each skin change, when the app goes back to its first tab. */
    val selectedTabFlow: SharedFlow<Unit> get() = skinChanged

    /** The tip pointing to the skin switch shows while skins are on and none is chosen. */
    val isSkinTipEnabled: Boolean get() = isSkinEnabled() && skinState.value == null

    fun isSkinEnabled(): Boolean = !Feature.DISABLE_CELEBRITY_SKIN.isEnabled()

    /** Stores [skin]; false when it was already the current one. */
    fun setSkin(skin: AppSkin): Boolean {
        if (skinState.value == skin) return false
        KeyValueStore.appSkin = skin.skin
        publish(skin)
        skinChanged.tryEmit(Unit)
        return true
    }

    /** Reads the stored skin again, dropping it while skins are switched off. */
    fun refresh() = publish(if (isSkinEnabled()) AppSkin.fromSkin(KeyValueStore.appSkin) else null)

    private fun publish(skin: AppSkin?) {
        skinState.value = skin
        shownSkinState.value = skin ?: AppSkin.DEFAULT
    }

    private companion object {
        val skinState = MutableStateFlow(
            if (!Feature.DISABLE_CELEBRITY_SKIN.isEnabled()) AppSkin.fromSkin(KeyValueStore.appSkin) else null
        )
        val shownSkinState = MutableStateFlow(skinState.value ?: AppSkin.DEFAULT)
        val skinChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }
}
