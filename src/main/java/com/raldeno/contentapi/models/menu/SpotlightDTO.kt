package com.raldeno.contentapi.models.menu

import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO

/**
 * A Spotlight entry with images, parsed into [HeroImagesDTO], and a text body.
 */
data class SpotlightDTO(
    override var title: String = "",
    var body: String = "",
    var url: String = "",
    var image: List<HeroImagesDTO> = ArrayList(),
    var megaNavColor: MegaNavColorDTO = MegaNavColorDTO.DEFAULT
) : MegaNavEntryDTO(title)
