/*
 * Registers a Koin definition that builds InAppUpgradeViewModel from two injected parameters.
 */
@file:JvmName("InAppUpgradeViewModelKt")

package com.raldeno.farfetchshop.upgrade

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val inAppUpgradeViewModelModule = module {
    viewModel { param->
        val (appUrl: String?, description: String?)=param
        InAppUpgradeViewModel(appUrl,description)
    }
}
