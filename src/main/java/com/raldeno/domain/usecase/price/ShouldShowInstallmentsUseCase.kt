/*
 * Tells whether installment prices should be shown on a given app page: only under Brazil
 * localization and only on a fixed set of shopping pages.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.usecase.SimpleUseCase

class ShouldShowInstallmentsUseCase(
    private val localizationRepository: LocalizationRepository = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        factory.checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
) : SimpleUseCase<Constants.AppPage, Boolean>() {

    // Both conditions must hold. The && short-circuits, so the page list is only built in Brazil.
    // Any unlisted page, such as VIEW_THE_LOOK, gives false even in Brazil.
    override fun execute(appPage: Constants.AppPage) =
        localizationRepository.isBrazil() && appPage in listOf(
            Constants.AppPage.PLP,
            Constants.AppPage.PDP,
            Constants.AppPage.WISHLIST,
            Constants.AppPage.BAG,
            Constants.AppPage.CHECKOUT,
            Constants.AppPage.ADDED_TO_BAG,
        )
}
