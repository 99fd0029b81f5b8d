/*
 * Adds three nullable Boolean flags to KeyValueStore as extension properties. Each flag is backed
 * by its own private KeyValueStoreDelegate, created with false as its argument.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

private val enablePreOrderDelegate = KeyValueStoreDelegate<Boolean?>(false)

private val enableWebDevEnvironmentDelegate = KeyValueStoreDelegate<Boolean?>(false)

private val enableSkipVerifyPhoneDelegate = KeyValueStoreDelegate<Boolean?>(false)

/**
 * The type is nullable, so readers compare it with == true, as the pre-order check does, which
 * treats null like false.
 */
var KeyValueStore.enablePreOrder: Boolean? by enablePreOrderDelegate

var KeyValueStore.enableWebDevEnvironment: Boolean? by enableWebDevEnvironmentDelegate

var KeyValueStore.enableSkipVerifyPhone: Boolean? by enableSkipVerifyPhoneDelegate
