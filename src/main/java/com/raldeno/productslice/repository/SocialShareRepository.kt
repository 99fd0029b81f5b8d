/*
 * Turns a product into the options of a share sheet: one web URL and title are built once, then
 * reused by two WeChat messages that differ only in scene and by a copy-link item.
 */
package com.raldeno.productslice.repository

import android.net.Uri
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.navigations.CopyLinkItem
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.ThirdPartySdkItem
import com.raldeno.pandakit.utils.mWebUrl
import com.raldeno.productslice.R
import com.raldeno.socialsdk.model.SocialScene
import com.raldeno.socialsdk.model.WebPageShare

/** Sharing of a product's web page, to WeChat or as a copied link. */
class SocialShareRepository {
    fun createShareParameter(product: Product, merchantId: String?): SocialShareParameter {
        // Appends merchantId only when given; for product id 42 and merchant m1 the link ends in
        // product/42?merchantId=m1, without a merchant it ends in product/42.
        val url = Uri.parse(mWebUrl + "product/" + product.id).buildUpon().apply {
            merchantId?.let { appendQueryParameter("merchantId", it) }
        }.build().toString()
        // Brand and name joined by a space, skipping either one that is null.
        val title = listOfNotNull(product.brandName, product.name).joinToString(" ")
        // Builds a fresh message per call, so each WeChat item carries its own scene.
        fun message(scene: SocialScene) = WebPageShare(url).apply {
            this.title = title
            // The first image's URL, or null when the product has no images.
            this.imageUrl = product.images?.firstOrNull()?.url
            this.scene = scene
        }
        return SocialShareParameter(
            shareItems = listOf(
                ThirdPartySdkItem(
                    R.drawable.ic_wechat_filled,
                    R.string.pandakit_shareModuleWeChatFriends,
                    shareMessage = message(SocialScene.WECHAT_SESSION)
                ),
                ThirdPartySdkItem(
                    R.drawable.ic_wechat_moments,
                    R.string.pandakit_shareModuleWeChatMoments,
                    shareMessage = message(SocialScene.WECHAT_TIMELINE)
                ),
                CopyLinkItem(url = "$title $url".trim())
            ),
            title = title,
            autoDismiss = true
        )
    }
}
