/*
 * Holds woman and man image asset lists, each starting empty.
 */
package com.raldeno.home.domain.models

import com.raldeno.contentapi.models.bwcontents.Asset

class FFGenderImages {
    var womanImages: List<Asset> = arrayListOf()
    var manImages: List<Asset> = arrayListOf()
}
