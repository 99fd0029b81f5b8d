/*
 * Serializable size-guide arguments: toolbar bag-icon visibility and the categories whose guides
 * load.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.data.model.search.FFFilterValue

data class ProductListSizeGuideArgs(val showBagIcon: Boolean, val categories: List<FFFilterValue>) :
    java.io.Serializable
