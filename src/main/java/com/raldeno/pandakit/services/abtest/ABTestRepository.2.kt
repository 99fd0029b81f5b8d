package com.raldeno.pandakit.services.abtest

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import org.koin.java.KoinJavaComponent

/** Resolves the repository lazily from Koin. */
val abTestRepo: ABTestRepository by lazy {
    // Koin must already be started when this is first read; the result is then cached.
    KoinJavaComponent.getKoin().get<ABTestRepository>()
}

var KeyValueStore.experiments: List<Experiment>? by KeyValueStoreDelegate()
