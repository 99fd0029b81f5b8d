/*
 * Resolves navigation from an Android Bundle rather than a Uri: isType tests whether a Bundle
 * fits, and resolve produces a Single NavigationResult.
 */
package com.raldeno.farfetchshop.deeplink.resolvers

import android.os.Bundle
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

interface PushNavigationResolver {

    fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult>

    fun isType(bundle: Bundle): Boolean
}
