/*
 * Pairs one content metadata object with a list of home modules so that both travel together as a
 * single value.
 */
package com.raldeno.data.model.home

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO

data class HomeModulesPair(val metadata: MetadataDTO, val modules: List<HomeModuleDTO>)
