/*
 * Fetches contextual messages for the current home department, turns them into top banners and
 * reports the outcome as a home operation wrapping the given banners module. loadBanners converts
 * homeDepartment into a search context, calls the use case, maps the result through
 * TopBannerMapper, then writes the banners and the state onto the module before wrapping it. The
 * module is changed in place, so callers see its new state through the same reference they passed
 * in.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.farfetchshop.features.home.uimodels.HomeBannersUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.helpers.TopBannerHelper
import com.raldeno.mappers.contextualmessages.request.toHomeGlobalPOSSearchContext
import com.raldeno.ui.models.TopBanners
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class TopBannersLoader(
    var getContextualMessageUseCase: GetContextualMessageUseCase =
        DIFactory.let { factory ->
            // Resolved through the DI factory strategy, validated and required to be present
            val instance = factory.factoryStrategy.getInstanceOf(GetContextualMessageUseCase::class.java)
                as? GetContextualMessageUseCase
            factory.checkInstance(instance, GetContextualMessageUseCase::class.java)
            instance!!
        },
    var homeDepartment: Int = 0
) {

    // The second HomeOperation argument encodes the outcome: 0 when banners are present (LOADED),
    // 1 when the banner list is empty (ERROR), and 2 when the use case or mapping fails (ERROR).
    // For example, a response that maps to zero banners still sets topBanners, then yields state
    // ERROR with code 1.
    fun loadBanners(module: HomeBannersUIModel): Observable<HomeOperation<LoaderModuleUIModel>> {
        val searchContext = homeDepartment.toHomeGlobalPOSSearchContext()
        // The mapped result is turned into an Observable so the later operators and the declared
        // return type line up.
        return getContextualMessageUseCase(searchContext).map(TopBannerMapper).toObservable()
            .map {
                module.topBanners = it
                if (it.banners.isEmpty()) {
                    module.state = HomeModuleState.ERROR
                    HomeOperation(module as LoaderModuleUIModel, 1)
                } else {
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module as LoaderModuleUIModel, 0)
                }
            }
            .onErrorReturn {
                module.state = HomeModuleState.ERROR
                HomeOperation(module as LoaderModuleUIModel, 2)
            }
    }

    // An RxJava Function so it can be passed straight to map; the conversion itself is delegated
    // to TopBannerHelper.
    private object TopBannerMapper : Function<ContextualMessageResult, TopBanners> {
        override fun apply(contextualMessages: ContextualMessageResult): TopBanners {
            return TopBannerHelper.getTopBanners(contextualMessages)
        }
    }
}
