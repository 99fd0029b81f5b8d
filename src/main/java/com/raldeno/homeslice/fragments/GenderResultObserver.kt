/*
 * Handles each gender-change Result. Loading shows the progress indicator, any other state hides
 * it, and Success applies the new gender to the home fragment.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appservice.models.GenderType

class GenderResultObserver(
    private val baseFragment: BaseFragment<*>,
    private val isLoading: Boolean,
    private val homeFragment: HomeFragment
) : (Result<GenderType>) -> Unit {
    fun onGenderChangeResult(resource: Result<GenderType>) {
        if (resource is Result.Loading) {
            baseFragment.showLoading(isLoading, resource.message)
        } else {
            baseFragment.hideLoading(isLoading)
        }
        // The gender is applied later, in a message posted to the root layout, not inside this
        // callback. A result that is not Success still posts, but does nothing.
        homeFragment.binding.rootLayout.post {
            if (resource is Result.Success) {
                homeFragment.changeGender(resource.data)
            }
        }
    }

    override operator fun invoke(resource: Result<GenderType>) {
        onGenderChangeResult(resource)
    }
}
