package com.raldeno.farfetchshop.app

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/** True until the first cold start has finished; nothing stored means a fresh install. */
internal var KeyValueStore.isFreshInstall: Boolean? by KeyValueStoreDelegate(true)
