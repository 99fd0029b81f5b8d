/*
 * Serializable holder that carries a list of filter UI models as one argument.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import java.io.Serializable

class FiltersArgs(val filtersList: List<FilterUIModel>) : Serializable
