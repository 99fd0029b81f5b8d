/*
 * Registers the listing page's dependencies in Koin. The repository is a factory, so every get()
 * makes a new instance. The view model is built from the fragment's listing parameter and title,
 * with fresh subscription, favourite-brand, access-message and promo repositories. It also gets
 * the shared FilterParameterRepository object, and the remaining dependencies come from Koin.
 */
package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appservice.subscription.SubscriptionRepository
import com.raldeno.listingslice.filter.repos.FavBrandsRepository
import com.raldeno.listingslice.plp.fragments.ProductListingFragmentArgs
import com.raldeno.listingslice.plp.repos.FilterParameterRepository
import com.raldeno.listingslice.plp.repos.ProductListingRepository
import com.raldeno.pandakit.repos.AccessMessageRepository
import com.raldeno.pandakit.repos.PromoRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The listing page's view model, made from the page's arguments. */
internal val productListingViewModelModule = module {
    factory { ProductListingRepository() }
    // The arguments must be supplied as parameters when the view model is requested.
    viewModel { (args: ProductListingFragmentArgs) ->
        ProductListingViewModel(
            get(),
            SubscriptionRepository(),
            FavBrandsRepository(get()),
            FilterParameterRepository,
            args.listingParameter,
            args.title,
            AccessMessageRepository(),
            PromoRepository(),
            get(),
            get(),
            get(),
        )
    }
}
