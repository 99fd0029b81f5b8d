/*
 * Turns the home module UI models into one ContentTrackingModel, with one ContentModuleModel per
 * module in input order. Each entry takes the module's id, split index and metadata strings, plus
 * type mappings and a children list that an extension on the module fills in.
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

object HomeContentTrackingMapper {
    fun mappingTrackingContent(
        modules: List<HomeModuleUI>,
        department: Int,
        configurationRepository: ConfigurationRepository
    ): ContentTrackingModel {
        // If metadata, tracking or properties is missing, version, publication date and benefits
        // become empty strings rather than null.
        return ContentTrackingModel(
            modules.map { module ->
                val children = ArrayList<ContentChildrenModuleModel>()
                // Each module gets a fresh list for this call to fill. The same list then goes
                // into the entry, so the call must run before the entry is built.
                module.mapModuleChildrenContent(children, department, configurationRepository)
                // Every module is reported as Placeholder. Only a LoaderModuleUIModel supplies a
                // recommendation id; the others send an empty string.
                ContentModuleModel(
                    ContentTrackingId(
                        module.id,
                        module.splitModuleIndex
                    ),
                    module.metadata?.tracking?.properties?.version.orEmpty(),
                    module.metadata?.tracking?.properties?.publicationDate.orEmpty(),
                    module.name,
                    OTExtendedContract.ModuleState.Placeholder,
                    module.mapContentType(),
                    module.mapRecommendationsType(),
                    module.mapRecommendationsStrategy(),
                    if (module is LoaderModuleUIModel) module.recommendationId.orEmpty() else "",
                    children,
                    module.metadata?.tracking?.properties?.benefits.orEmpty()
                )
            }.toMutableList()
        )
    }
}
