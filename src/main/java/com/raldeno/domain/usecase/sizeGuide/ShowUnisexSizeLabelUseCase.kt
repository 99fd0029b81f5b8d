/*
 * Decides whether to show the unisex size label: only for unisex products opened from the women
 * department that carry one of two fixed category ids.
 */
package com.raldeno.domain.usecase.sizeGuide

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.category.Category

/**
 * If DIFactory returns null or an object that is not a ConfigurationRepository, the default
 * argument fails on the final !!.
 */
@UseCaseComponent
class ShowUnisexSizeLabelUseCase(
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
) {

    operator fun invoke(
        isUnisex: Boolean,
        navigationDepartment: Int,
        productCategories: List<Category>
    ): Boolean {
        return if (isUnisex) {
            // Category ids for which the unisex size label applies
            val productSleeveCategory = productCategories.firstOrNull {
                it.id == 135968 || it.id == 136301
            }
            // The repository is read only for unisex products; other products return false first.
            val isWomen = navigationDepartment == configurationRepository.getWomenCategoryId()
            return isWomen && productSleeveCategory != null
        } else {
            false
        }
    }
}
