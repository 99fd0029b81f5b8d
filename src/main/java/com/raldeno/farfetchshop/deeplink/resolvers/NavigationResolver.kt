package com.raldeno.farfetchshop.deeplink.resolvers

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

interface NavigationResolver {

    fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean = false,
    ): Single<NavigationResult>

    /**
     * @param uri Uri to be verified
     * @param canRedirectToOutsideOfApp Whether the link may lead to outside of the app.
     */
    fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean

    /**
     * By default a link is valid exactly when its type is recognised. Implementations may override
     * this to be stricter.
     */
    fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean = false): Boolean {
        return isType(uri, canRedirectToOutsideOfApp)
    }
}
