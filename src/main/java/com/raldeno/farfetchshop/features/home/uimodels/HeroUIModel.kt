/*
 * Builds a plain hero module either from a hero content item or from one post of a hero editorial
 * item. The no-argument constructor sets defaults, and each secondary constructor calls it first
 * and then overwrites the fields, which is why they are mutable vars. The editorial path takes
 * headline, subhead, call to action, reference and image from the post but id, metadata and name
 * from the parent, and records the post's index in splitModuleIndex.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorialDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.domainmodels.content.Reference
import com.raldeno.mappers.dynamicHightlights.toDomain

class HeroUIModel(): HomeModuleUI() {

    override var id: String = ""
    override var name: String = ""
    override var title: String = ""
    override var type: ModuleType = ModuleType.HERO_UNDER
    override var metadata: MetadataDTO? = null
    override var cta: CtaDTO? = null
    override var reference: Reference? = null
    var textColor: String? = null
    var subtitle: String = ""
    var images: List<HeroImagesDTO>? = null
    var backgroundColor: String? = null
    /**
     * Defaults to true; the hero constructor copies the item's value and the editorial one sets
     * false.
     */
    var hideCta: Boolean? = true

    constructor(
        item: HeroDTO,
    ) : this() {
        this.id = item.id.toString()
        this.metadata = item.metadata
        this.title = item.title
        this.type = item.type
        this.cta = item.cta
        this.name = item.name ?: ""
        this.reference = item.reference?.toDomain()
        this.textColor = item.textColor
        this.subtitle = item.subtitle ?: ""
        this.images = item.images
        this.backgroundColor = item.backgroundColor
        this.hideCta = item.hideCta
    }


    constructor(
        item: HeroEditorialDTO,
        postItem: EditorialPostDTO,
        index: Int,

    ) : this() {
        this.id = item.id.toString()
        this.metadata = item.metadata
        this.title = postItem.headline ?: ""
        // Editorial posts always become HERO_UNDER regardless of the parent's type.
        this.type = ModuleType.HERO_UNDER
        this.cta = postItem.cta
        this.name = item.name ?: ""
        this.reference = postItem.reference?.toDomain()
        this.textColor = null
        this.subtitle = postItem.subhead ?: ""
        // A post without images leaves images null rather than an empty list.
        postItem.images?.let { this.images = listOf(it) }
        this.backgroundColor = null
        this.hideCta = false
        this.splitModuleIndex = index
    }

}
