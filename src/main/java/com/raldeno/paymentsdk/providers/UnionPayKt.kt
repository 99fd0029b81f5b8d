/*
 * Persists UnionPay's test-mode flag in KeyValueStore, false by default, for UnionPay to choose
 * its mode.
 */
@file:JvmName("UnionPayKt")

package com.raldeno.paymentsdk.providers

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

/**
 * 银联支付是否为测试环境（不传的话默认生产环境）
 */
internal var KeyValueStore.enableUnionPayTest by KeyValueStoreDelegate<Boolean?>(false)
    private set
