/*
 * Drives tracking for the onboarding highlights pager. On construction it sets women as both the
 * app department and the push department in the background. When the pager moves, it maps the next
 * fragment tag to an exit-interaction name and dispatches the current event. It then writes the
 * view type and page name for the new page. The dispatcher comes from `provideTracking`, and every
 * tracking call goes through `tracking?.`, so nothing happens while it is null.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.utils.Constants
import com.raldeno.domain.usecase.SetAppDepartmentUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.onboarding.revamp.OnBoardingHighlightsTrackingDispatcher
import com.raldeno.farfetchshop.usecases.SetPushDepartmentPreferenceUseCase
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract.ViewSubType.WelcomeSubType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

@StabilityInferred(parameters = 0)
class HighlightsHostPresenter(
    setAppDepartmentUseCase: SetAppDepartmentUseCase = SetAppDepartmentUseCase(),
    setEvdeNorDepartmentUseCase: SetPushDepartmentPreferenceUseCase = SetPushDepartmentPreferenceUseCase()
): BaseDataSource<FFBaseCallback, OnBoardingHighlightsTrackingDispatcher>() {

    /**
     * `mergeArray` runs both use cases in parallel. An error from either ends the merge, is
     * reported as non-fatal and becomes completion. The disposable is not kept.
     */
    init {
        //By default, set the women department as the app department and the push department
        Completable.mergeArray(
            setAppDepartmentUseCase.execute(Constants.Department.WOMEN),
            setEvdeNorDepartmentUseCase.execute(Constants.Department.WOMEN)
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnError { exception -> ErrorUtils.throwNonFatal(exception) }
            .onErrorComplete()
            .subscribe()
    }

    override fun provideTracking(): OnBoardingHighlightsTrackingDispatcher {
        return OnBoardingHighlightsTrackingDispatcher()
    }

    fun sendTrackingAndUpdateNextPageView(nextFragmentTag: String, nextFragmentPosition: Int) {
        // An unrecognised tag produces an empty exit-interaction name.
        val nextStepNamePage = when(nextFragmentTag) {
            "HighlightStepOneFragment" -> "SplashValuePropositionOneEnterAWorldOfLuxuryFragment"
            "HighlightStepTwoFragment" -> "SplashValuePropositionTwoEnjoyFreeReturnsFragment"
            "HighlightStepThreeFragment" -> "SplashPushFragment"
            "HighlightStepFourFragment" -> "SplashJoinFragment"
            else -> ""
        }

        // The exit interaction is set before the event is dispatched, so the event carries the
        // page being entered. `updateModel` comes next, and only after it does `updatePageView`
        // write the next page's fields.
        tracking?.apply {
            updateExitInteraction(nextStepNamePage)
            dispatchEvent()
            updateModel()
        }

        updatePageView(nextFragmentTag, nextFragmentPosition)
    }

    override fun setExitInteraction(exitInteraction: String) {
        tracking?.updateExitInteraction(exitInteraction)
    }

    /**
     * Records whether the user allowed push on the push step.
     */
    fun trackTapPushButtonOnBoarding(allowPush: Boolean) {
        tracking?.trackTapPushButtonOnBoarding(allowPush)
    }

    fun updatePageView(fragmentTag: String, fragmentPosition: Int) {
        // Steps one and two and any unknown tag all map to the ValueProposition subtype.
        val newViewType = when(fragmentTag) {
            "HighlightStepOneFragment" -> {
                OTFieldContract.ViewType.Welcome(WelcomeSubType.ValueProposition)
            }
            "HighlightStepTwoFragment" -> {
                OTFieldContract.ViewType.Welcome(WelcomeSubType.ValueProposition)
            }
            "HighlightStepThreeFragment" -> {
                OTFieldContract.ViewType.Welcome(WelcomeSubType.NativePush)
            }
            "HighlightStepFourFragment" -> {
                OTFieldContract.ViewType.Welcome(WelcomeSubType.Join)
            }
            else -> OTFieldContract.ViewType.Welcome(WelcomeSubType.ValueProposition)
        }

        // The page name uses a 1-based position: position 0 on step one gives "(1) Enter a World
        // of Luxury". Steps three and four, and unknown tags, get a null name.
        val newPageName = when(fragmentTag) {
            "HighlightStepOneFragment" -> "(${fragmentPosition + 1}) Enter a World of Luxury"
            "HighlightStepTwoFragment" -> "(${fragmentPosition + 1}) Enjoy Free Returns"
            else -> null
        }

        tracking?.apply {
            updateViewType(newViewType)
            updatePageName(newPageName)
        }
    }
}
