package com.raldeno.farfetchshop.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks.DeepLinkResolver

object IntentUtils {
    /** Opens the dialer with [phoneNumber]. */
    fun getIntent(context: Context, phoneNumber: String): Intent =
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))

    /** Opens, inside this app, the deep-link page of type [redirectionType] for [itemId]. */
    fun getIntent(context: Context, itemId: String, redirectionType: String): Intent =
        Intent(
            Intent.ACTION_VIEW,
            Uri.Builder().scheme(DeepLinkResolver.DEEP_LINK_SCHEME).authority(redirectionType).appendPath(itemId).build()
        ).setPackage(context.packageName)
}
