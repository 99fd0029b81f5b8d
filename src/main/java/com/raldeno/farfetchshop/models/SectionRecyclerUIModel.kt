package com.raldeno.farfetchshop.models

import java.io.Serializable

data class SectionRecyclerUIModel<T>(var content: T? = null,
                                     var sectionFirstLetter: Char = '\u0000',
                                     var section: String? = null,
                                     var isSection: Boolean = false) : Serializable
