/*
 * Turns a home-screen widget's navigation context into an app deep link, or null when no
 * destination fits. The public entry point checks the context type in a fixed order: terms and
 * conditions, then multi-exclusive designers, then the product-listing kinds (category, designer,
 * set). Each kind goes to a builder that copies a constant URI, drops its query and appends fixed
 * parameters. The type predicates are public, so callers can use them without building a link.
 */
package com.raldeno.farfetchshop.helpers

import android.net.Uri
import com.raldeno.contentapi.models.bwcontents.POSWidget
import com.raldeno.contentapi.utils.NavigationContextType
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks.PLPDeepLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks.TermsAndConditionsResolver
import com.raldeno.home.domain.models.FFPOSWidget

object NavigationHelper {

    const val PLP_DEEPLINK = "raldeno://deeplink/listing/navigationcontext"
    const val TERMS_AND_CONDITIONS_DEEPLINK =
        "raldeno://deeplink/termsandconditions"

    const val MULTI_EXCLUSIVE_DESIGNERS_DEEPLINK =
        "raldeno://deeplink/multiexclusivedesigners/navigationcontext"

    /**
     * The origin string is only used on the terms-and-conditions branch. Gender is passed through
     * as a number there and on the multi-exclusive branch, but becomes a label on the listing
     * branches.
     */
    fun createDeepLinkFromNavigationContext(
        posWidget: FFPOSWidget,
        origin: String,
        gender: Int
    ): Uri? {
        // These two types are checked before the id test, so they still produce a link when the
        // context id is -1.
        return if (isTermsAndConditions(posWidget)) {
            prepareTermsAndConditionsDeepLink(
                Uri.parse(TERMS_AND_CONDITIONS_DEEPLINK),
                gender,
                origin,
                posWidget.termsAndConditions?.title,
                posWidget.termsAndConditions?.message
            )
        } else if (isMultiExclusiveDesigners(posWidget)) {
            prepareMultiExclusiveDesignersDeepLink(
                Uri.parse(MULTI_EXCLUSIVE_DESIGNERS_DEEPLINK),
                gender
            )
        } else if (posWidget.navigationContext == null || posWidget.navigationContext!!.id == -1) {
            // A missing context or an id of -1 means there is no listing to open, so no link is
            // made.
            null
        } else {
            val plpDeepLinkUri = Uri.parse(PLP_DEEPLINK)
            // The first matching predicate wins. A designer context with a title still builds a
            // designer link, without a title parameter.
            when {
                isCategoryPLP(posWidget) -> {
                    buildPlpDeepLink(
                        plpDeepLinkUri,
                        posWidget.navigationContext!!.id,
                        null,
                        null,
                        posWidget.title,
                        gender
                    )
                }
                isDesignerPLP(posWidget) -> {
                    buildPlpDeepLink(
                        plpDeepLinkUri,
                        null,
                        posWidget.navigationContext!!.id,
                        null,
                        null,
                        gender
                    )
                }
                // A set's own gender wins over the caller's gender unless it is -1. For example,
                // context gender 0 with caller gender 1 gives gender=Women.
                isSetPLP(posWidget) -> {
                    buildPlpDeepLink(
                        plpDeepLinkUri,
                        null,
                        null,
                        posWidget.navigationContext!!.id,
                        posWidget.title,
                        if (posWidget.navigationContext!!.gender != -1) posWidget.navigationContext!!.gender else gender
                    )
                }
                else -> {
                    // Reached for unknown types, and for category or set contexts whose title is
                    // null or empty.
                    null
                }
            }
        }
    }

    fun isTermsAndConditions(posWidget: FFPOSWidget): Boolean {
        return posWidget.navigationContext?.type == NavigationContextType.TERMS_AND_CONDITIONS
    }

    fun isMultiExclusiveDesigners(posWidget: FFPOSWidget): Boolean {
        return posWidget.navigationContext?.type == NavigationContextType.MULTI_EXCLUSIVE_DESIGNERS
    }

    /**
     * Category links need a title, and an untitled category falls through to null.
     */
    fun isCategoryPLP(posWidget: FFPOSWidget): Boolean {
        return posWidget.navigationContext?.type == NavigationContextType.CATEGORY &&
                (posWidget.title.isNullOrEmpty().not())
    }

    fun isDesignerPLP(posWidget: FFPOSWidget): Boolean {
        return posWidget.navigationContext?.type == NavigationContextType.DESIGNER ||
                posWidget.navigationContext?.type == NavigationContextType.EXCLUSIVE_DESIGNER
    }

    fun isSetPLP(posWidget: FFPOSWidget): Boolean {
        return posWidget.navigationContext?.type == NavigationContextType.SET &&
                posWidget.title.isNullOrEmpty().not()
    }

    /**
     * Callers set exactly one of the three ids, and only the first non-null id in category,
     * designer, set order is appended.
     */
    private fun buildPlpDeepLink(
        deepLinkUri: Uri,
        categoryId: Int?,
        designerId: Int?,
        setId: Int?,
        title: String?,
        gender: Int
    ): Uri {
        // If the resolver rejects the URI, it is returned unchanged and no parameters are added.
        if (!PLPDeepLinkResolver.isPLPLink(deepLinkUri)) {
            return deepLinkUri
        }
        // The query is cleared so the constant's own query, if any, cannot mix with the new
        // parameters.
        val builder = deepLinkUri.buildUpon().clearQuery()
        when {
            categoryId != null -> {
                builder.appendQueryParameter("category", categoryId.toString())
            }
            designerId != null -> {
                builder.appendQueryParameter("designer", designerId.toString())
            }
            setId != null -> {
                builder.appendQueryParameter("set", setId.toString())
            }
        }
        // Each code gets at most one label. For example, category id 12 with title Shoes and
        // gender 1 gives ?category=12&gender=Men&title=Shoes. A gender code not listed here, such
        // as 5, adds no gender parameter.
        when (gender) {
            1 -> builder.appendQueryParameter("gender", "Men")
            0 -> builder.appendQueryParameter("gender", "Women")
            else -> {
                when (gender) {
                    249 -> {
                        builder.appendQueryParameter("gender", "Women")
                    }
                    248 -> {
                        builder.appendQueryParameter("gender", "Men")
                    }
                    3, 19018 -> {
                        builder.appendQueryParameter("gender", "Kids")
                    }
                }
            }
        }
        if (title != null) {
            builder.appendQueryParameter("title", title)
        }
        return builder.build()
    }

    fun prepareTermsAndConditionsDeepLink(
        termsAndConditionsUri: Uri,
        gender: Int,
        requestOrigin: String,
        title: String?,
        message: String?
    ): Uri {
        if (!TermsAndConditionsResolver.isTermsAndConditionsLink(termsAndConditionsUri)) {
            return termsAndConditionsUri
        }

        val builder = termsAndConditionsUri.buildUpon().clearQuery()
        // Unlike the listing links, the gender number is sent as is, with no label.
        builder.appendQueryParameter("gender", gender.toString())
        builder.appendQueryParameter("origin", requestOrigin)
        if (title != null) {
            builder.appendQueryParameter("title", title)
        }
        // A null title or message is left out rather than sent as an empty value.
        if (message != null) {
            builder.appendQueryParameter("message", message)
        }

        return builder.build()
    }

    fun prepareMultiExclusiveDesignersDeepLink(
        multiExclusiveDesignersUri: Uri,
        gender: Int
    ): Uri {
        // No resolver check is made here, so any URI passed in gets its query replaced.
        val builder = multiExclusiveDesignersUri.buildUpon().clearQuery()
        builder.appendQueryParameter("gender", gender.toString())
        return builder.build()
    }
}
