package com.raldeno.categoryslice.model

import android.net.Uri
import com.raldeno.categoryslice.R

/** A banner row opening [deepLink]; [isExternal] marks a sale link. */
data class BannerWidget(
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val deepLink: Uri,
    val isExternal: Boolean = false,
) : CategoryUIModel(R.layout.list_item_banner)
