package com.raldeno.mappers.assets

import android.content.Context
import com.raldeno.common.ContextProvider
import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.domainmodels.assets.Asset

fun AssetDTO.toUrl(): Asset {
    return Asset(height, width, url, size)
}

fun List<AssetDTO>.toUrl(): String {
    return getImageAsset(this)?.url ?: ""
}

/**
 * Determine the right size to request based on pixel density
 * Possible values for sizes
 * - hdpi
 * - xhdpi
 * - xxhdpi
 * - xxxhdpi
 *
 * https://developer.android.com/guide/topics/resources/providing-resources#DensityQualifier
 *
 */
fun getImageAsset(unitImages: List<AssetDTO>?, context: Context = ContextProvider.appContext): AssetDTO? {
    // Ranges share their end points and the first matching branch wins, so exactly 4.0, 3.0 and
    // 2.0 pick the higher bucket. For example, 2.625 gives xhdpi and 1.5 gives hdpi.
    val size: String = when (context.resources.displayMetrics.density) {
        in 4.0f..Float.MAX_VALUE -> "xxxhdpi"
        in 3.0f..4.0f -> "xxhdpi"
        in 2.0f..3.0f -> "xhdpi"
        else -> "hdpi"
    }
    // Gives null for a null list or when no asset has that exact size. No other size is tried
    // instead.
    return unitImages?.firstOrNull { assetDto -> assetDto.size == size }
}
