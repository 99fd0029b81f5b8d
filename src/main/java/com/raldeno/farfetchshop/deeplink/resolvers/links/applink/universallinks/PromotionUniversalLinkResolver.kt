/*
 * Turns a promotion universal link into a product listing page. The gender and promotion path
 * segments are sent to DeepLinkService, and the response is parsed into an FFAppLinkingModel. That
 * model is tagged with the mapped gender and the constructor's default title, then wrapped in a
 * PageResult holding an AppLinkingListFragment. isPromotionLink checks whether a link's path
 * contains a /promotions/ segment.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.universallinks

import android.net.Uri

import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.service.DeepLinkService
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.listing.AppLinkingListFragment
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.utils.GenderUtils

import io.reactivex.Single

class PromotionUniversalLinkResolver(private val defaultTitle: String) : LinkResolver {

  override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
    val paths = uri.pathSegments

    // Both the gender segment (index 2) and the promotion segment (index 3) are read below
    if (paths.size < 4) {
      // The failure is returned through the Single rather than thrown, so it reaches subscribers
      // as an error.
      return Single.error(IllegalArgumentException("Wrong mapping for: PromotionUniversalLinkResolver."))
    }

    val gender = paths[2]
    val genderType = GenderUtils.getGender(gender)

    // Extract gender and segment from paths and use it to load the corresponding PLP
    return Single.fromPublisher(DeepLinkService.resolveUrl(
        "promotions/$gender/${paths[3]}", UniversalLinkResolver.deeplinkResolverHeaders()
    ).toFlowable()).map { apiModel -> FFAppLinkingModel.parse(apiModel) }
        .map<DeepLinkResult> { model ->
          model.gender = genderType
          // The model's title is replaced by defaultTitle for every link, whatever the parsed
          // model carried.
          model.title = defaultTitle

          PageResult(source, AppLinkingListFragment.newInstance(model), AppLinkingListFragment::class.java.simpleName)
        }
  }

  companion object {
    fun isPromotionLink(link: Uri?): Boolean {
      // The regex must match the whole path. For example, "/en/promotions/women" matches, but
      // "/promotions" does not because it has no slash after the segment. A null link or path
      // gives false.
      return link?.path?.matches("(.*)/promotions/(.*)".toRegex()) ?: false
    }
  }
}
