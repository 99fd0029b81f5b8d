/*
 * Declares the store-backed properties HomeRepository reads: per-type timestamps in the encrypted
 * store, plus two legacy tip flags defaulting to true whose setters are private, so code outside
 * this file can only read them.
 */
@file:JvmName("HomeRepositoryKt")

package com.raldeno.homeslice.repos

import com.raldeno.appkit.store.EncryptedKeyValueStore
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import org.joda.time.DateTime

internal var EncryptedKeyValueStore.localDateTimes by KeyValueStoreDelegate<MutableMap<String, DateTime>?>()
internal var KeyValueStore.shouldShowVisualSearchTip by KeyValueStoreDelegate<Boolean?>(true)
    private set
internal var KeyValueStore.shouldShowStarSkinTip by KeyValueStoreDelegate<Boolean?>(true)
    private set
