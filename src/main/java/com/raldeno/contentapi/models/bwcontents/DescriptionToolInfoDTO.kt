/*
 * Component with a mutable list of nullable description strings, initially empty.
 */
package com.raldeno.contentapi.models.bwcontents

data class DescriptionToolInfoDTO(
    val descriptions: MutableList<String?> = ArrayList()
) : ComponentDTO()
