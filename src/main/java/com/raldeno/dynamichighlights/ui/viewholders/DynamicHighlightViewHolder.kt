/*
 * Binds one highlight card in a RecyclerView by loading the item's image, setting its title and
 * wiring a click on the image. The image is cleared on every bind, so a recycled view never keeps
 * the previous item's picture when the new item has no usable URL. A click reports to two
 * callbacks: a deeplink event for the UI and a tracking event with the module and item ids.
 */
package com.raldeno.dynamichighlights.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.dynamichighlights.mappers.asImageProvider
import com.raldeno.dynamichighlights.tracking.events.DynamicHighlightTrackingEvent
import com.raldeno.dynamichighlights.ui.events.DynamicHighlightEvent
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightItemUiModel

class DynamicHighlightViewHolder(
    private val view: View,
    private val imageLoader: ImageLoader,
    private val trackingCallback: (DynamicHighlightTrackingEvent) -> Unit,
    private val uICallback: (DynamicHighlightEvent) -> Unit
) : RecyclerView.ViewHolder(view) {
    companion object {
        const val ZERO = 0
    }

    /**
     * Both views are looked up once per holder, so bind does no view lookups however often the
     * holder is reused.
     */
    private val title: TextView = view.findViewById(R.id.carousel_card_title)
    private val image: ImageView = view.findViewById(R.id.carousel_card_image)

    fun bind(model: DynamicHighlightItemUiModel) {
        // Only the first non-empty URL is loaded. If there is none, no load starts and the image
        // stays empty.
        image.setImageDrawable(null)
        model.imageUrl.asImageProvider().firstOrNull { it.isNotEmpty() }
            ?.let { url ->
                imageLoader.load(
                    url
                )
                    .cacheStrategy(CacheStrategy.SOURCE)
                    .centerCrop()
                    .into(image)
            }
        title.text = model.title

        // The UI callback runs before tracking.
        image.setOnClickListener {
            // With a null deeplink no UI event is sent, but tracking below can still fire.
            model.deeplink?.let { uICallback.invoke(DynamicHighlightEvent.OnClickDynamicHighlightCard(it)) }
            // Tracking fires only when both trackingData and moduleId are non-null; a null itemId
            // is sent as an empty string.
            model.trackingData?.moduleId?.let { moduleId ->
                trackingCallback.invoke(
                    DynamicHighlightTrackingEvent.ModuleTappedTrackingEvent(moduleId, model.trackingData.itemId.orEmpty())
                )
            }
        }
    }
}
