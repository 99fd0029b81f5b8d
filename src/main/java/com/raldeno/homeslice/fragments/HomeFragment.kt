package com.raldeno.homeslice.fragments

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/**
 * Shared delegate backing the isShowToolTips extension on every KeyValueStore.
 */
private val isShowToolTipsDelegate = KeyValueStoreDelegate<Boolean?>(false)
internal var KeyValueStore.isShowToolTips: Boolean? by isShowToolTipsDelegate
