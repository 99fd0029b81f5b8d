/*
 * Maps a content Page to an FFGenderImages by reading only the first component of the first CMS
 * content entry, and takes its man and woman assets when that component is a HomeGenderImages.
 */
package com.raldeno.home.domain.mappers

import com.raldeno.contentapi.models.bwcontents.HomeGenderImages
import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.domain.mappers.BaseMapper
import com.raldeno.home.domain.models.FFGenderImages

/**
 * This class is responsible for doing the mapping between a Page object
 * and FFGenderImages domain model object.
 */
class HomeGenderImagesMapper : BaseMapper<Page, FFGenderImages>() {

    /**
     * @see BaseMapper.map
     */
    @Throws(NullPointerException::class)
    override fun map(fromObject: Page): FFGenderImages {

        val ffGenderImages = FFGenderImages()

        // An empty content list skips mapping, and the result keeps both default empty image
        // lists.
        if (fromObject.cmsContentList.size > 0) {
            val contentList = fromObject.cmsContentList[0].getComponent()
            // Any other component type leaves the defaults unchanged.
            if (contentList[0] is HomeGenderImages) {
                ffGenderImages.manImages = (contentList[0] as HomeGenderImages).manImages
                ffGenderImages.womanImages = (contentList[0] as HomeGenderImages).womanImages
            }
        }

        return ffGenderImages
    }
}
