/*
 * Sends analytics for the opening screen through AspectJ advice: onCreate reports a screen,
 * continueApp records the chosen interaction, closeActivity tags a skip page action and finish
 * sends the page view. Every advice method shares one mutable trackingData, so call order matters.
 * trackOpeningClick writes the interaction, then trackOpeningView reads and rewrites it,
 * serialises the page view through moshi into the page-visited event and replaces trackingData
 * with a fresh object. The companion creates the single instance in its initialiser.
 */
package com.raldeno.farfetchshop.openingvideo.analytics

import android.net.Uri
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.farfetchshop.openingvideo.OpeningActivity
import com.raldeno.farfetchshop.openingvideo.model.OpeningMedia
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

private const val PAGE_VIEW_EVENT_NAME = "Opening View"
private const val PAGE_ACTION_EVENT_NAME = "Opening Click"

/**
 * [Aspect] implementation for [OpeningActivity] page tracking
 */
@Aspect
class OpeningActivityAspect : Aspectable<OpeningTrackingData> {
    /**
     * If the constructor throws during companion initialisation, the throwable is kept rather than
     * propagated and the instance stays null. hasAspect then returns false, and aspectOf throws
     * NoAspectBoundException carrying that cause.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: OpeningActivityAspect? = null

        @JvmStatic
        fun aspectOf(): OpeningActivityAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.farfetchshop.openingvideo.analytics.OpeningActivityAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = OpeningActivityAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Shared by every advice method. pageView.interaction stays null until continueApp runs, and
     * trackOpeningView turns that null into background.
     */
    override var trackingData = OpeningTrackingData()

    /**
     * Returns the string form of ExitInteraction.Fields; a missing media id becomes an empty
     * value. When the media has a link and resolveLink gives a non-null pair, first fills linkType
     * and second fills linkValue.
     */
    private fun buildExitInteraction(interaction: String?, media: OpeningMedia): String {
        // Builds the exit interaction of the opening media
        return ExitInteraction.Fields(
            location = "[1,1]",
            position = "media",
            type = ExitInteraction.ContentType.CURATED.value,
            value = media.id.orEmpty(),
            mediaType = describeMediaType(interaction == "link_cta", media.type)
        ).also {
            media.link?.let { uri -> it.resolveLink(uri) }?.also { pair ->
                it.linkType = pair.first
                it.linkValue = pair.second
            }
        }.toString()
    }

    private fun describeMediaType(
        isCta: Boolean,
        mediaType: OpeningMedia.Type
    ): String {
        // A CTA click takes precedence over the media kind: link_cta on a video gives cta, a plain
        // link on a GIF gives image, and UNKNOWN gives an empty string.
        return when {
            isCta -> "cta"
            else -> when (mediaType) {
                OpeningMedia.Type.IMAGE, OpeningMedia.Type.GIF -> "image"
                OpeningMedia.Type.VIDEO -> "video"
                else -> ""
            }
        }
    }

    /**
     * Records the clicked interaction and triggers a page action event
     */
    @After("execution (* com.raldeno.farfetchshop.openingvideo.OpeningActivity.continueApp(android.net.Uri, boolean)) && args(uri, isCtaLink)")
    fun trackOpeningClick(uri: Uri?, isCtaLink: Boolean) {
        // Marks the interaction and triggers the "Opening Click" event
        if (uri == null) {
            // A null uri counts as going straight to the home page and sends no click event, so
            // only link clicks send the click event.
            trackingData.pageView.interaction = "homepage"
        } else { // When the user clicks on the link
            trackingData.pageView.interaction =
                if (isCtaLink) "link_cta"
                else "link"
            AnalyticsSdk.trackEvent(PAGE_ACTION_EVENT_NAME, emptyMap<String, Any>(), setOf(Supplier.LOCALYTICS))
        }
    }

    /**
     * Triggers an activity screen event
     */
    @After("execution (* com.raldeno.farfetchshop.openingvideo.OpeningActivity.onCreate(android.os.Bundle))")
    fun trackActivityScreen() {
        AnalyticsSdk.trackScreen(
            OpeningActivity::class.java.simpleName,
            setOf(Supplier.LOCALYTICS)
        )
    }

    /**
     * Triggers a page view event
     */
    @After("execution (* com.raldeno.farfetchshop.openingvideo.OpeningActivity.finish())")
    fun trackOpeningView(joinPoint: JoinPoint) {
        // Triggers the "Opening View" event
        AnalyticsSdk.trackEvent(PAGE_VIEW_EVENT_NAME, emptyMap<String, Any>(), setOf(Supplier.LOCALYTICS))
        (joinPoint.getThis() as? OpeningActivity)?.also {
            // Marks the page as visited and triggers the "GENERIC_PAGE_VISITED" event
            trackingData.pageView.also { data ->
                // Adds the previously clicked interaction ("background" when none was recorded)
                data.interaction =
                    when (data.interaction) {
                        // Example: continueApp with a uri and isCtaLink false stores link, so here
                        // it becomes the exit interaction string built for the displayed media,
                        // while homepage passes through unchanged.
                        null -> "background"
                        "link",
                        "link_cta" -> buildExitInteraction(
                            data.interaction,
                            it.displayingMedia
                        )
                        else -> data.interaction
                    }
                data.mediaId = it.displayingMedia.id
                data.mediaLink = it.displayingMedia.link?.toString()

                // The page view becomes a JSON value map; if that cast fails, eventData is null.
                AnalyticsSdk.trackEvent(
                    eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    eventData = moshi.adapter(OpeningTrackingData.OpeningPageView::class.java)
                        .toJsonValue(data) as? Map<String, Any?>,
                    suppliers = setOf(Supplier.OMNI_TRACKING)
                )
            }
            // Runs only when the join point's target is an OpeningActivity, so the next opening
            // starts again with a null interaction.
            resetTrackingData()
        }
    }

    override fun resetTrackingData() {
        trackingData = OpeningTrackingData()
    }

    @After("execution(* com.raldeno.farfetchshop.openingvideo.OpeningActivity.closeActivity())")
    fun trackSkipOpening() {
        // Uses the current viewId; the tag is sent only when the converted action is a map.
        val action = PageAction(OmniPageActions.SKIP_OPENING.value, trackingData.viewId)
        (moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)?.let {
            tagOmniPageAction(it)
        }
    }
}
