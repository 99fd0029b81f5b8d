package com.raldeno.productslice.viewmodel

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

// Persisted flag telling whether the back-in-stock tooltip has already been shown.
private val hasShownBISTooltipDelegate = KeyValueStoreDelegate<Boolean?>(false)
/**
 * Nullable type, though the delegate is built with false as its initial value.
 */
var KeyValueStore.hasShownBISTooltip: Boolean? by hasShownBISTooltipDelegate
