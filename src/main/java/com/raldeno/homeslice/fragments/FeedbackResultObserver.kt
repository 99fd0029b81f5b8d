/*
 * Reacts to each Result of a feedback submission. A Loading result shows the base fragment's
 * progress indicator with its message. On Success the home view model gets the returned data, and
 * a localized completion message is shown with a tick icon. On Failure the failure's own message
 * is shown with an error icon.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.homeslice.R

class FeedbackResultObserver(
    private val baseFragment: BaseFragment<*>,
    private val isLoading: Boolean,
    private val homeFragment: HomeFragment
) : (Result<String>) -> Unit {
    fun onFeedbackObtained(result: Result<String>) {
        // Any result that is not Loading, Failure included, hides the indicator before a message
        // is shown.
        if (result is Result.Loading) {
            baseFragment.showLoading(isLoading, result.message)
        } else {
            baseFragment.hideLoading(isLoading)
        }
        when (result) {
            is Result.Success -> {
                homeFragment.homeViewModel.onFeedbackSubmitted(result.data)
                val message = localizedString(R.string.pandakit_feeds_userfeedback_item_complete)
                homeFragment.showMessage(message, R.drawable.ic_tick_circle)
            }
            is Result.Failure -> homeFragment.showMessage(result.message, R.drawable.ic_error_alert)
            else -> Unit
        }
    }

    override operator fun invoke(resource: Result<String>) {
        onFeedbackObtained(resource)
    }
}
