/*
 * Maps domain assets to UI asset models and bundles UI asset models into an image provider for
 * image loading.
 */
package com.raldeno.dynamichighlights.mappers

import com.raldeno.domainmodels.assets.Asset
import com.raldeno.dynamichighlights.ui.models.AssetUiModel
import com.raldeno.ui.image.ImageProvider
import com.raldeno.ui.models.ImageSourceUIModel

/**
 * Returns a one-element list whose single provider holds one image source per asset, in list
 * order, without the size field; an empty list gives a provider with no sources.
 */
fun List<AssetUiModel>.asImageProvider() = listOf(
    ImageProvider(
        imageSources = map { assetUiModel ->
            ImageSourceUIModel(
                width = assetUiModel.width,
                height = assetUiModel.height,
                url = assetUiModel.url
            )
        }
    )
)

fun Asset.asUiModel() = AssetUiModel(
    height = height,
    width = width,
    url = url,
    size = size
)
