/*
 * Builds the omnitracking content model for a premium brands header on the product listing page.
 * mapTrackingPLPContent copies the header's own tracking id, version, publication date and
 * benefits into one module marked as loaded. It then attaches child entries that createChildren
 * builds from the header image and item metadata. Any missing tracking value becomes an empty
 * string through orEmpty. The extension functions only forward to the top-level functions.
 */
package com.raldeno.farfetchshop.features.listing.tracking.mappers

import com.raldeno.domainmodels.metadata.Metadata
import com.raldeno.domainmodels.premiumbrands.PremiumBrandsHeader
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel
import java.util.Locale

private fun toContentChildrenModel(metadata: Metadata): ContentChildrenModuleModel {
    val moduleId = metadata.tracking?.id.orEmpty()
    val moduleVersion = metadata.tracking?.properties?.version.orEmpty()
    val modulePublicationDate = metadata.tracking?.properties?.publicationDate.orEmpty()
    // Lowercasing with Locale.ROOT keeps the result independent of the device locale, so "WOMEN"
    // always becomes "women".
    val moduleDepartments = metadata.tracking?.properties?.departments?.lowercase(Locale.ROOT).orEmpty()

    return ContentChildrenModuleModel(
        moduleContentID = moduleId,
        moduleContentVersion = moduleVersion,
        moduleContentPublicationDate = modulePublicationDate,
        moduleContentDepartment = moduleDepartments,
    )
}

/**
 * The header image child comes first, then one child per item in list order. Items without
 * metadata are skipped, and a null header gives an empty list.
 */
fun createChildren(premiumBrandsHeader: PremiumBrandsHeader?): List<ContentChildrenModuleModel> = buildList {
    premiumBrandsHeader?.headerImage?.metadata?.let {
        add(toContentChildrenModel(it))
    }
    premiumBrandsHeader?.items?.forEach { item ->
        item.metadata?.let {
            add(toContentChildrenModel(it))
        }
    }
}

fun mapTrackingPLPContent(premiumBrandsHeader: PremiumBrandsHeader): ContentTrackingModel {
    val moduleId = premiumBrandsHeader.metadata?.tracking?.id.orEmpty()
    val moduleIdentification = ContentTrackingId(
        moduleId = moduleId,
    )
    val moduleVersion = premiumBrandsHeader.metadata?.tracking?.properties?.version.orEmpty()
    val modulePublicationDate = premiumBrandsHeader.metadata?.tracking?.properties?.publicationDate.orEmpty()
    val moduleType = premiumBrandsHeader.moduleName
    // Every mapped module is reported in the Load state, whatever the header's contents.
    val moduleState = OTExtendedContract.ModuleState.Load
    val moduleContentIds = createChildren(premiumBrandsHeader)
    val moduleBenefit = premiumBrandsHeader.metadata?.tracking?.properties?.benefits.orEmpty()

    // The list always holds exactly one module, built from the header itself.
    val plpContentModules = mutableListOf(
        ContentModuleModel(
            moduleIdentification = moduleIdentification,
            moduleVersion = moduleVersion,
            modulePublicationDate = modulePublicationDate,
            moduleType = moduleType,
            moduleState = moduleState,
            contentModels = moduleContentIds,
            moduleBenefit = moduleBenefit,
        ),
    )
    return ContentTrackingModel(
        modulesModel = plpContentModules,
    )
}

/**
 * Both declarations compile to static methods with the same JVM signature, so JvmName is required
 * to avoid a clash.
 */
@JvmName("createChildrenOf")
fun PremiumBrandsHeader?.createChildren(): List<ContentChildrenModuleModel> = createChildren(this)

@JvmName("mapTrackingPLPContentOf")
fun PremiumBrandsHeader.mapTrackingPLPContent(): ContentTrackingModel = mapTrackingPLPContent(this)
