/*
 * Contract that turns a Bundle payload, a source and a gender into a single DeepLinkResult.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle

import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult

import io.reactivex.Single

interface PayloadResolver {
    fun resolve(bundle: Bundle, source: String, gender: Int) : Single<DeepLinkResult>
}
