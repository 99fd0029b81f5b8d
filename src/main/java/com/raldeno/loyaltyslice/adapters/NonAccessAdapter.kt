package com.raldeno.loyaltyslice.adapters

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/**
 * True if the video animation has been shown, otherwise false.
 */
internal var KeyValueStore.hasShownVideoAnimation: Boolean? by KeyValueStoreDelegate(false)
