/*
 * Builds FilterAllBrandsViewModel from the Koin factory's scope and parameters. The fragment args
 * come from the caller's parameters, and the FavBrandsRepository is resolved from the scope. Both
 * are passed to the constructor.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.listingslice.filter.fragments.FilterAllBrandsFragmentArgs
import com.raldeno.listingslice.filter.repos.FavBrandsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterAllBrandsViewModelCreator : (Scope, ParametersHolder) -> FilterAllBrandsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder): FilterAllBrandsViewModel = create(scope, holder)

    private fun create(scope: Scope, holder: ParametersHolder): FilterAllBrandsViewModel {
        // The caller must pass the fragment args as the first parameter when it requests the view
        // model.
        val args = holder.elementAt<FilterAllBrandsFragmentArgs>(0, FilterAllBrandsFragmentArgs::class)

        // The repository is resolved with no qualifier and no extra parameters, so the scope's
        // unqualified FavBrandsRepository definition is used.
        val favBrandsRepository: FavBrandsRepository = scope.get(FavBrandsRepository::class, null, null)

        return FilterAllBrandsViewModel(favBrandsRepository, args)
    }
}
