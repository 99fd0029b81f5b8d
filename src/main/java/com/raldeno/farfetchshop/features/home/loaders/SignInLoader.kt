/*
 * Shows the home sign-in module only to guests by setting its state and emitting one HomeOperation
 * synchronously.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import io.reactivex.rxjava3.core.Observable

/**
 * The repository defaults to the DI instance but is a public var, so it can be swapped.
 */
class SignInLoader(
    var userRepository: UserRepository = DIFactory.get()
) {

    fun loadSignIn(module: HomeSignInUIModel): Observable<HomeOperation<LoaderModuleUIModel>> {

        // The sign in module is only shown to guest users
        return if (!userRepository.isGuestUser()) {
            // Signed-in users get ERROR with code 1; guests below get LOADED with code 0.
            module.state = HomeModuleState.ERROR
            Observable.just(HomeOperation(module, 1))
        } else {
            module.state = HomeModuleState.LOADED
            Observable.just(HomeOperation(module, 0))
        }

    }

}
