/*
 * Gathers discovery data access behind one class. Detail, listing and omnibus requests pass
 * straight through to DiscoveryCommonRepository, while the header is read through ContentService
 * from the "discovery-home" views page, whose first component is converted into a HeaderWidget.
 * For a detail it also builds share options: a web link, which appendEnvParameter tags with the
 * environment in debug builds, is offered to two WeChat targets and as a copy-link item. No state
 * is kept beyond the two injected collaborators.
 */
package com.raldeno.discoveryslice.common.data

import android.net.Uri
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.discoveryEnvironment
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.Environment
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.discovery.DiscoveryDetail
import com.raldeno.appservice.discovery.DiscoveryListing
import com.raldeno.appservice.discovery.DiscoveryOmniBus
import com.raldeno.appservice.discovery.SortType
import com.raldeno.pandakit.R
import com.raldeno.pandakit.discovery.DiscoveryCommonRepository
import com.raldeno.pandakit.navigations.CopyLinkItem
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.ThirdPartySdkItem
import com.raldeno.pandakit.utils.mWebUrl
import com.raldeno.socialsdk.model.SocialScene
import com.raldeno.socialsdk.model.WebPageShare

class DiscoveryRepository(
    private val discoveryCommonRepository: DiscoveryCommonRepository,
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java)
) {
    // In debug builds, the selected discovery environment is passed along as a query parameter.
    fun appendEnvParameter(url: String): String {
        if (!appConfig.isDebug) {
            return url
        }
        // With no stored environment, LIVE is used.
        val env = KeyValueStore.discoveryEnvironment ?: Environment.LIVE
        // Rebuilding through Uri keeps the query the URL already has, so "…?code=a&type=video"
        // becomes "…?code=a&type=video&env=…".
        val uri = Uri.parse(url)
        return uri.buildUpon().appendQueryParameter("env", env.toString())
            .build()
            .toString()
    }

    suspend fun getDiscoveryDetail(code: String): DiscoveryDetail? {
        return discoveryCommonRepository.getDiscoveryDetail(code)
    }

    /**
     * The page size defaults to 20, and every argument is forwarded unchanged.
     */
    suspend fun getContentList(
        page: Int,
        pageSize: Int? = 20,
        categoryOrTag: String? = null,
        sortType: SortType? = null,
        filter: String? = null,
        type: String? = null,
        experiment: String? = null
    ): DiscoveryListing? {
        return discoveryCommonRepository.getContentList(page, pageSize, categoryOrTag, sortType, filter, type, experiment)
    }

    fun buildShareParameter(detail: DiscoveryDetail, isVideoContent: Boolean): SocialShareParameter {
        // This word becomes the type parameter of the shared web link.
        val type = if (isVideoContent) "video" else "article"
        var coverImage: String? = null
        var image = ""
        // Video content takes its cover from the video's image set, and articles take theirs from
        // the first image set. When neither has a URL, image stays an empty string.
        if (isVideoContent) {
            coverImage = detail.video?.imageSet?.image?.url
            if (coverImage != null)
                image = coverImage
        } else {
            coverImage = detail.imageSets?.firstOrNull()?.imageSet?.image?.url
            if (coverImage != null)
                image = coverImage
        }
        // %1s and %2s are minimum-width specifiers, so codes and types of one or more characters
        // are inserted unchanged.
        val url = String.format(mWebUrl + "page/discovery/detail?code=%1s&type=%2s", detail.code, type)
        // The environment is appended after code and type, and only in debug builds.
        val finalUrl = appendEnvParameter(url)
        val wechatMessage = WebPageShare(finalUrl).apply {
            title = detail.title
            imageUrl = image
        }

        // This differs from the friend message only in its scene, which targets the WeChat
        // timeline instead of the default.
        val wxMomentsMessage = WebPageShare(finalUrl).apply {
            title = detail.title
            imageUrl = image
            scene = SocialScene.WECHAT_TIMELINE
        }

        // The copy-link entry carries the title and final URL joined by a space, and the sheet
        // closes itself after a choice.
        return SocialShareParameter(
            shareItems = listOf(
                ThirdPartySdkItem(
                    R.drawable.ic_wechat_filled,
                    R.string.pandakit_shareModuleWeChatFriends,
                    message = wechatMessage
                ),
                ThirdPartySdkItem(
                    R.drawable.ic_wechat_moments,
                    R.string.pandakit_shareModuleWeChatMoments,
                    message = wxMomentsMessage
                ),
                CopyLinkItem(url = "${detail.title} $finalUrl")
            ),
            autoDismiss = true
        )
    }

    suspend fun getHeader(): HeaderWidget? {
        // This is null when the page yields no components or an empty list. Only the first
        // component is used.
        return contentService.searchContents("discovery-home", ContentType.VIEWS).pageToComponents()
            ?.firstOrNull()?.convert(HeaderWidget::class)
    }

    suspend fun getOmniBus(): DiscoveryOmniBus? {
        return discoveryCommonRepository.getOmniBus()
    }
}
