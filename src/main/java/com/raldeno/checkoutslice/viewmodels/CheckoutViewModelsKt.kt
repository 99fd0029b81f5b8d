package com.raldeno.checkoutslice.viewmodels

import com.raldeno.checkoutslice.models.ShippingItem
import com.raldeno.checkoutslice.repos.PaymentRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The checkout view models; the payment repository is one for the whole app. */
val checkoutViewModelModule: Module = module {
    single { PaymentRepository() }
    viewModel { PaymentMethodsViewModel(get()) }
    viewModel { (items: List<ShippingItem>) -> ShippingOptionsViewModel(items) }
}
