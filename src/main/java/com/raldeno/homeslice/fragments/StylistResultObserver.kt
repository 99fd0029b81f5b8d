/*
 * Observes Result values: a loading result shows the base fragment's loading indicator, any other
 * result hides it, success binds the data as a stylist widget, and failure hides the stylist with
 * its error.
 */
package com.raldeno.homeslice.fragments

import androidx.lifecycle.Observer
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.homeslice.models.StylistWidget

class StylistResultObserver<T>(
    private val baseFragment: BaseFragment<*>,
    private val showLoading: Boolean,
    private val homeFragment: HomeFragment
) : Observer<Result<T>> {
    override fun onChanged(value: Result<T>) {
        handleResult(value)
    }

    fun handleResult(result: Result<T>) {
        if (result is Result.Loading) {
            baseFragment.showLoading(showLoading, result.message)
        } else {
            baseFragment.hideLoading(showLoading)
        }

        if (result is Result.Success) {
            // The safe cast passes null to bindWidget when the success data is not a
            // StylistWidget.
            homeFragment.stylistProvider.bindWidget(result.data as? StylistWidget)
        } else if (result is Result.Failure) {
            homeFragment.stylistProvider.hideStylist(result.error)
        }
    }
}
