/*
 * Routes an Intent to an internal resolver and returns the outcome as a Single. Intents carrying a
 * page extra go to RedirectToPageResolver, and all others get an EmptyResult rather than an error.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.internal

import android.content.Intent
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.EmptyResult
import io.reactivex.Single

object FFInternalResolver {
    fun resolve(intent: Intent): Single<DeepLinkResult> {

        return when {
            RedirectToPageResolver.isPageIntent(intent) -> {
                RedirectToPageResolver().resolve(intent)
            }
            else -> {
                Single.just<DeepLinkResult>(EmptyResult("Intent not supported"))
            }
        }
    }
}
