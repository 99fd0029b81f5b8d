package com.raldeno.pandakit.repos

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/** Set when the user leaves the non-access page for login, so the access on-boarding is skipped once. */
var KeyValueStore.shouldDisableAccessOnBoarding: Boolean? by KeyValueStoreDelegate()
