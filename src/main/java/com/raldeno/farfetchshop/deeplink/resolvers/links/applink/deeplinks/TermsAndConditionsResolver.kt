/*
 * Opens the terms-and-conditions sheet from a link. isTermsAndConditionsLink checks the path
 * against termsPattern. resolve reads origin, gender, title and message from the query, using
 * HOMEPAGE when no origin is given, and wraps a TermsConditionsSheetDialogFragment in a
 * PageResult.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.sheets.TermsConditionsSheetDialogFragment
import io.reactivex.Single

class TermsAndConditionsResolver(private val gender: Int) : LinkResolver {

    companion object {

        /**
         * Query parameter names read by resolve.
         */
        const val ORIGIN = "origin"

        const val MESSAGE = "message"

        const val TITLE = "title"

        const val GENDER = "gender"

        @JvmStatic
        fun isTermsAndConditionsLink(uri: Uri?): Boolean = uri?.run {
            termsPattern.matches(path.orEmpty())
        } ?: false
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {

        // Extra path segments after termsandconditions still match the pattern, but they are not
        // read here.
        val origin = uri.getQueryParameter(ORIGIN) ?: "HOMEPAGE"

        val userGender = uri.getQueryParameter(GENDER)

        val title = uri.getQueryParameter(TITLE)

        val message = uri.getQueryParameter(MESSAGE)

        // A gender parameter that is not numeric counts as missing. Without one, the
        // resolver's gender is used. Title and message may be null.
        val dialog = TermsConditionsSheetDialogFragment.newInstance(
            origin,
            userGender?.toIntOrNull() ?: gender,
            title,
            message
        )

        return Single.just(
            PageResult(
                source,
                dialog,
                TermsConditionsSheetDialogFragment.TAG
            )
        )
    }
}
