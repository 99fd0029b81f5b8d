/*
 * Lets features be toggled at run time: each guard stores its enabled flag under its guardName
 * through one shared PersistenceBridge. Outside a debug environment it reports its
 * enabledByDefault value instead.
 */
package com.raldeno.core.codeguards

import android.content.Context

internal interface ICodeGuard {
    companion object {
        private lateinit var persistenceBridge: PersistenceBridge
        private var isDebugEnvironment = false

        /**
         * Must run before any guard is used. The bridge is created only when isDebugEnvironment is
         * true, so enable, disable and reset need a debug initialization, or the lateinit access
         * throws.
         */
        @JvmStatic
        fun initialize(applicationContext: Context, isDebugEnvironment: Boolean) {
            this.isDebugEnvironment = isDebugEnvironment
            if (isDebugEnvironment) persistenceBridge = PersistenceBridge(applicationContext)
        }

        @JvmStatic
        fun reset() {
            persistenceBridge.clearPersistence()
        }
    }

    val guardName: String

    val description: String

    val enabledByDefault: Boolean

    fun disable() {
        persistenceBridge.commitToPersistence(guardName, false)
    }

    fun enable() {
        persistenceBridge.commitToPersistence(guardName, true)
    }

    // Only debug environments read the persisted state; otherwise the default applies.
    fun readEnabledState(): Boolean {
        return if (isDebugEnvironment) persistenceBridge.getFromPersistence(
            guardName,
            enabledByDefault
        )
        else enabledByDefault
    }

    fun isEnabled(): Boolean = readEnabledState()

    fun isDisabled(): Boolean = !readEnabledState()

    fun runIfEnabled(onEnabledFunc: () -> Unit) {
        if (isEnabled()) onEnabledFunc()
    }
}
