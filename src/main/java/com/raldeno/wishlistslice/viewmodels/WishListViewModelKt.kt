package com.raldeno.wishlistslice.viewmodels

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.bagRepo
import com.raldeno.appservice.common.wishListRepo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The wish list view models, built on the app's shared repositories. */
val wishListViewModelModule: Module = module {
    viewModel { WishListViewModel(wishListRepo, bagRepo, accountRepo) }
}
