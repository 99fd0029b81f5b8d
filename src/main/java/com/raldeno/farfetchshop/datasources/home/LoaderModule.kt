/*
 * Home module holding a mutable load state and product list.
 */
package com.raldeno.farfetchshop.datasources.home

import com.raldeno.domain.models.FFHomeUnitProduct

interface LoaderModule {
    var state: HomeModuleState
    var data: MutableList<FFHomeUnitProduct>
}
