/*
 * Contract for turning a source label, a Uri and an internal flag into a DeepLinkResult Single.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import io.reactivex.Single

interface LinkResolver {
    fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult>
}
