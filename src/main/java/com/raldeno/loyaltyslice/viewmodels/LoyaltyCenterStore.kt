package com.raldeno.loyaltyslice.viewmodels

import com.raldeno.appkit.store.EncryptedKeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/** The birthday coupon deadline the popup was last shown for, per user id. */
var EncryptedKeyValueStore.birthdayCouponDeadline: MutableMap<String, String?>? by KeyValueStoreDelegate()
