/*
 * Gathers tracking child entries for one home module into a caller-supplied list, choosing sources
 * by module type. The checks run in a fixed order: change-department image, hero images, CTA, then
 * at most one of FST cards, editorial modules or premium-brand cards, then loader products.
 * Non-product entries come from toChildModel, which reads tracking metadata. Product entries leave
 * the content fields empty and target the product id.
 */
package com.raldeno.farfetchshop.features.home.mappers.tracking

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.farfetchshop.features.home.uimodels.ChangeDepartmentUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroEditorialUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroFSTUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel

/**
 * With metadata null, every string field is empty. targetId is blank whenever the target type
 * resolves to null, even if the reference has an id. The departments text is lowercased.
 */
private fun ReferenceDTO?.toChildModel(metadata: MetadataDTO?): ContentChildrenModuleModel {
    val type = this?.type.getTargetType()
    return ContentChildrenModuleModel(
        moduleContentID = metadata?.tracking?.id.orEmpty(),
        moduleContentVersion = metadata?.tracking?.properties?.version.orEmpty(),
        moduleContentPublicationDate = metadata?.tracking?.properties?.publicationDate.orEmpty(),
        targetType = type,
        targetId = if (type == null) "" else this?.id.orEmpty(),
        moduleContentDepartment = metadata?.tracking?.properties?.departments.orEmpty().lowercase()
    )
}

fun HomeModuleUI.mapModuleChildrenContent(
    contentChildren: MutableList<ContentChildrenModuleModel>,
    department: Int,
    configurationRepository: ConfigurationRepository
) {
    // Only an exact match with the women category id picks womanImagesMetadata; any other
    // department, including 0, uses manImagesMetadata.
    if (this is ChangeDepartmentUIModel) {
        contentChildren.add(
            null.toChildModel(
                if (department == configurationRepository.getWomenCategoryId()) womanImagesMetadata
                else manImagesMetadata
            )
        )
    }
    if (this is HeroUIModel) {
        this.images?.forEach {
            contentChildren.add(null.toChildModel(it.metadata))
        }
    }
    // Applies to every module type, so a hero with a CTA contributes image entries followed by one
    // CTA entry.
    this.cta?.let {
        contentChildren.add(null.toChildModel(it.metadata))
    }
    // An else-if chain: a module matching more than one of these types contributes only through
    // the first match.
    if (this is HeroFSTUIModel) {
        this.cards?.forEach {
            contentChildren.add(it.reference.toChildModel(it.metadata))
        }
    } else if (this is HeroEditorialUIModel) {
        this.modules.forEach {
            contentChildren.add(it.reference.toChildModel(it.metadata))
        }
    } else if (this is PremiumBrandsUIModel) {
        this.cardsMetadata.forEach {
            contentChildren.add(null.toChildModel(it))
        }
    }

    if (this is LoaderModuleUIModel) {
        children.forEach {
            // Summary CTA children are skipped, so only real products are tracked.
            if (it !is FFHomeUnitProductSummaryCTA) {
                contentChildren.add(
                    ContentChildrenModuleModel(
                        moduleContentID = "",
                        moduleContentVersion = "",
                        moduleContentPublicationDate = "",
                        targetType = OTExtendedContract.TargetType.Product,
                        targetId = it.productId.toString(),
                        moduleContentDepartment = when (it.productGender) {
                            ProductGender.WOMAN -> "Women".lowercase()
                            ProductGender.MAN -> "Men".lowercase()
                            // UNISEX gives "men,women"; any other gender gives an empty
                            // department.
                            ProductGender.UNISEX -> "Men".lowercase() + "," + "Women".lowercase()
                            else -> ""
                        }
                    )
                )
            }
        }
    }
}
