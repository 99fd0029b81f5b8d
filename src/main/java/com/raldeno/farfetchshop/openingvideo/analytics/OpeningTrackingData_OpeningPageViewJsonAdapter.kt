/*
 * Converts the launch page view to and from JSON: the PageView adapter handles the shared fields,
 * and mediaId and mediaLink are read from or added to the same JSON object.
 */
package com.raldeno.farfetchshop.openingvideo.analytics

import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** The [PageView] fields plus mediaId and mediaLink. */
class OpeningTrackingData_OpeningPageViewJsonAdapter(moshi: Moshi) : JsonAdapter<OpeningTrackingData.OpeningPageView>() {
    private val pageViewAdapter: JsonAdapter<PageView> = moshi.adapter(PageView::class.java)

    override fun fromJson(reader: JsonReader): OpeningTrackingData.OpeningPageView? {
        // The object is read into a map once, so the base adapter and the media fields share it;
        // input that is not an object gives null.
        val values = reader.readJsonValue() as? Map<*, *> ?: return null
        val pageView = pageViewAdapter.fromJsonValue(values) ?: return null
        return OpeningTrackingData.OpeningPageView(pageView.uniqueViewId).apply {
            exitInteraction = pageView.exitInteraction
            mediaId = values["mediaId"] as? String
            mediaLink = values["mediaLink"] as? String
        }
    }

    override fun toJson(writer: JsonWriter, value: OpeningTrackingData.OpeningPageView?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // The base adapter produces only the fields it knows, so the media fields are appended; on
        // an equal key, the right-hand map wins.
        val pageView = pageViewAdapter.toJsonValue(value) as Map<*, *>
        writer.jsonValue(pageView + mapOf("mediaId" to value.mediaId, "mediaLink" to value.mediaLink))
    }
}
