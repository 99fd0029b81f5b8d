package com.raldeno.appservice.user

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/** The push alias of the user: the user id reduced to the letters and digits a push alias may hold. */
val User.pushAddress: String?
    get() = id.filter { it.isLetterOrDigit() }.ifEmpty { null }

/** The push alias last set on the push service. */
var KeyValueStore.pushAddress: String? by KeyValueStoreDelegate()
