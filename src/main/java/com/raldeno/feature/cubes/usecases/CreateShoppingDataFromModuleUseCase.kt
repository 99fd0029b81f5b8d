/*
 * Builds the data for one shopping item from a hero home module: its title, a callout, the
 * designer id, a designer listing deeplink and an image asset. The id comes from the module's
 * reference and the callout from its subtitle. The settings repository is read only to choose the
 * deeplink's department. That repository is resolved through DIFactory unless one is passed in.
 */
package com.raldeno.feature.cubes.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroAssetDTO
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domain.deeplinks.DeeplinksCreator

class CreateShoppingDataFromModuleUseCase(
    private val settingsRepository: SettingsRepository = DIFactory.run {
        /**
         * The safe cast gives null for a missing or wrongly typed instance. The !! below then
         * throws unless checkInstance has already stopped execution.
         */
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    }
) {
    data class ShoppingData(
        val title: String,
        val callout: String,
        val designerId: String,
        val deeplinkUrl: String,
        val imageAsset: HeroAssetDTO
    )

    // Returns null when the module has no reference id, or when the first image set is missing or
    // has no assets; an empty images list also returns null.
    operator fun invoke(module: HeroDTO): ShoppingData? {
        val designerId: String? = module.reference?.id

        // Widest asset of the first image set
        val imageAsset = module.images?.firstOrNull()
            ?.assets
            ?.maxByOrNull { it.width }

        val title: String = module.title
        if (designerId == null || imageAsset == null) return null

        /**
         * A missing subtitle becomes an empty callout instead of failing the build.
         */
        val callout: String = module.subtitle ?: ""
        val deeplinkUrl: String =
            DeeplinksCreator.createPLPDesignerWith(
                designerId = designerId,
                department = if (settingsRepository.applicationGender == 1) {
                    Constants.Department.MEN.toString()
                } else {
                    Constants.Department.WOMEN.toString()
                },
                extraFields = listOf(Pair("isGoogleCubeLink", "true"))
            )

        return ShoppingData(title, callout, designerId, deeplinkUrl, imageAsset)
    }
}
