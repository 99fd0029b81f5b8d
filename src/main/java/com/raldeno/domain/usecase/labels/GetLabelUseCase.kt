/*
 * Chooses the label to display: it drops labels whose ids are in the configured block list, then
 * takes the one with the smallest priority value.
 */
package com.raldeno.domain.usecase.labels

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.label.Label

@UseCaseComponent
class GetLabelUseCase(
    private val configurationsRepository: ConfigurationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
) {

     operator fun invoke(labelList: List<Label>?): Label? {
        // A null list returns null without reading the block list. An empty or fully blocked list
        // also yields null.
        labelList ?: return null

       val labelBlockList = configurationsRepository.getLabelBlockList()
       return labelList.filter { !labelBlockList.contains(it.id) }
            .minByOrNull { it.priority }
    }

}
