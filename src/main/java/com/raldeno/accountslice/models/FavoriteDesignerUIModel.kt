package com.raldeno.accountslice.models

import androidx.annotation.LayoutRes
import com.raldeno.pandakit.search.source.ProductListDataSource

/** An item of the favourite designers page, drawn with [layoutRes]; [dataSource] lists its products. */
abstract class FavoriteDesignerUIModel(
    @LayoutRes val layoutRes: Int,
    open val dataSource: ProductListDataSource?
)
