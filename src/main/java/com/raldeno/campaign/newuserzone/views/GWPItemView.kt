/*
 * Shows an item's image, title and description, and on tap opens the image preview page with that
 * image. The layout is inflated when the view is constructed, so bind only fills in data and
 * replaces the click listener. The preview model is serialized to JSON with Moshi and passed as a
 * navigation argument.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.load
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.ItemNewUserZoneGwpBinding
import com.raldeno.campaign.newuserzone.models.GWPItem
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.uimodel.ImagePreviewModel
import com.raldeno.pandakit.utils.getMoshi

class GWPItemView(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Passing this as the root attaches the inflated layout directly under this ConstraintLayout.
     */
    val binding = ItemNewUserZoneGwpBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Only vertical spacing is added, so the horizontal edges stay flush.
        setPadding(0, dimen(R.dimen.spacing_S), 0, dimen(R.dimen.spacing_S))
        setBackgroundResource(R.color.fill_background)
    }

    fun bind(item: GWPItem) {
        // Only the first asset's URL is shown, even when the image has several.
        binding.giftImage.load(item.image?.assets?.firstOrNull()?.url)
        binding.giftTitleText.text = item.title
        binding.giftContentText.text = item.description
        // Opens the gift image in the full-screen preview
        setOnClickListener {
            // If the image, its assets or the resolved source is null, the chain stops and a tap
            // does nothing.
            item.image
                ?.assets
                ?.getSource()
                ?.let { source ->
                    ImagePreviewModel(listOf(source), 0)
                }?.let {
                    // The argument key is the model's name and the value is its JSON form.
                    navigator.navigate(
                        R.string.page_image_preview.getPageName(),
                        mapOf(it.name to getMoshi().adapter(ImagePreviewModel::class.java).toJson(it))
                    )
                }
        }
    }
}
