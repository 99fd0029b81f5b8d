/*
 * Contract for turning an Intent into a DeepLinkResult delivered through a Single.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.internal

import android.content.Intent
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import io.reactivex.Single

interface InternalResolver {
    fun resolve(intent: Intent): Single<DeepLinkResult>
}
