/*
 * Builds the home screen's content-tracking payload: one ContentModuleModel per home module, in
 * input order, each holding the children gathered by mapModuleChildrenContent. Any missing link in
 * a metadata chain gives an empty string. recommendationsId is filled only for LoaderModuleUIModel
 * instances, and every module is reported in the Placeholder state whatever its real load state.
 * An empty module list gives a model with an empty content list.
 */
package com.raldeno.farfetchshop.features.home.mappers.tracking

import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

object ContentTrackingMapper {

    fun mappingTrackingContent(
        modules: List<HomeModuleUI>,
        department: Int,
        configurationRepository: ConfigurationRepository
    ): ContentTrackingModel {
        val content: MutableList<ContentModuleModel> = mutableListOf()
        modules.forEach { module ->
            val childrenList: MutableList<ContentChildrenModuleModel> = mutableListOf()
            // A fresh list per module keeps each module's children separate; department and
            // configurationRepository only matter for change-department modules.
            module.mapModuleChildrenContent(childrenList, department, configurationRepository)
            content.add(
                ContentModuleModel(
                    moduleIdentification = ContentTrackingId(module.id, module.splitModuleIndex),
                    moduleVersion = module.metadata?.tracking?.properties?.version.orEmpty(),
                    modulePublicationDate = module.metadata?.tracking?.properties?.publicationDate
                        .orEmpty(),
                    moduleType = module.name,
                    moduleState = OTExtendedContract.ModuleState.Placeholder,
                    contentType = module.mapContentType(),
                    recsType = module.mapRecommendationsType(),
                    recsStrategy = module.mapRecommendationsStrategy(),
                    recommendationsId = (module as? LoaderModuleUIModel)?.recommendationId.orEmpty(),
                    contentModels = childrenList,
                    moduleBenefit = module.metadata?.tracking?.properties?.benefits.orEmpty()
                )
            )
        }
        // toMutableList copies, so the returned model does not share the list built here.
        return ContentTrackingModel(content.toMutableList())
    }
}
