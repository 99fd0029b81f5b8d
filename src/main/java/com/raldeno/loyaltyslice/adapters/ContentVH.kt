/*
 * Binds a content section: it reads the contentData of a ContentUIModel, sets the section title
 * and rebuilds one inflated row per item inside layoutContent. Tapping a row that has a link first
 * reports the link through BottomSheetActions, then opens it with Navigator, passing the row title
 * to addedParametersIfNeeded as contentName.
 */
package com.raldeno.loyaltyslice.adapters

import android.net.Uri
import android.view.LayoutInflater
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.loyaltyslice.databinding.ItemLoyaltyCenterContentBinding
import com.raldeno.loyaltyslice.databinding.ViewLoyaltyCenterContentBinding
import com.raldeno.loyaltyslice.models.BottomSheetActions
import com.raldeno.loyaltyslice.models.BottomSheetUIModel
import com.raldeno.loyaltyslice.models.ContentUIModel
import com.raldeno.pandakit.utils.addedParametersIfNeeded

internal class ContentVH(
    val binding: ViewLoyaltyCenterContentBinding,
    val actions: BottomSheetActions
) : BottomSheetViewHolder(binding.root) {
    override fun bind(uiModel: BottomSheetUIModel, position: Int) {
        super.bind(uiModel, position)
        (uiModel as? ContentUIModel)?.contentData?.let { model ->
            with(binding) {
                // Any other model type, or a null contentData, skips all of this and leaves the
                // title and rows from the previous bind in place.
                tvTitle.text = model.title
                // Clearing first stops rows from piling up when a recycled holder is bound again;
                // a null items list leaves the section empty.
                layoutContent.removeAllViews()
                model.items?.forEach { contentModel ->
                    ItemLoyaltyCenterContentBinding.inflate(
                        LayoutInflater.from(itemView.context),
                        root,
                        false
                    ).apply {
                        text.text = contentModel.title
                        root.setOnClickListener {
                            // Rows without a link ignore the tap entirely, so no click is reported
                            // for them.
                            contentModel.link?.let { url ->
                                actions.onContentItemClick(url)
                                Navigator.openUri(
                                    Uri.parse(url).addedParametersIfNeeded(
                                        contentName = contentModel.title
                                    )
                                )
                            }
                        }
                    }.also {
                        layoutContent.addView(it.root)
                    }
                }
            }
        }
    }
}
