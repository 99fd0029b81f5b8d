/*
 * Stores the network monitor switch in the key-value store and lets callers register or unregister
 * observers on HttpClient's observer collection.
 */
package com.raldeno.appkit.common

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

var KeyValueStore.enableNetworkMonitor: Boolean? by KeyValueStoreDelegate(false)

fun HttpClient.addNetworkRecordObserver(observer: NetworkRecordObserver) {
    observers.add(observer)
}

fun HttpClient.removeNetworkRecordObserver(observer: NetworkRecordObserver) {
    observers.remove(observer)
}

const val HEADER_MOCK_TAG = "mock-tag"
