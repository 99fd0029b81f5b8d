/*
 * Caches one key per process, loading it and its changed flag on the first getKey call.
 */
package com.raldeno.toolkit.security

import android.content.Context

object KeySingleton {
    @Volatile
    var keyInstance: String? = null

    @Volatile
    var keyChanged = false

    @Synchronized
    fun getKey(context: Context): String? {
        // Later calls skip the generator, returning the cached key.
        if (keyInstance == null) {
            val keyGenerator = KeyStoreKeyGenerator.get(
                context.applicationContext,
                context.applicationContext.packageName
            )

            keyInstance = keyGenerator.loadOrGenerateKeys()
            keyChanged = keyGenerator.keyChanged()
        }
        return keyInstance
    }
}
