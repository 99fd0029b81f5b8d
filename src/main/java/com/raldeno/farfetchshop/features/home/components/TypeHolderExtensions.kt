/*
 * Helpers for home list views: a layout resource id is inflated against a parent, and a View's
 * resources supply a section title and subtitle picked by reference type, falling back to caller
 * text for other or missing types.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.Reference
import com.raldeno.domainmodels.content.Reference.ReferenceType.FAVOURITE_DESIGNER
import com.raldeno.domainmodels.content.Reference.ReferenceType.IN_YOUR_WISHLIST
import com.raldeno.domainmodels.content.Reference.ReferenceType.RECENTLY_VIEWED
import com.raldeno.domainmodels.content.Reference.ReferenceType.RECOMMENDED_DESIGNER
import com.raldeno.domainmodels.content.Reference.ReferenceType.RECOMMENDED_FOR_YOU
import com.raldeno.farfetchshop.R

/**
 * Extension function to Int: inflates the layout specified by it as a resource id.
 */
internal fun @receiver:LayoutRes Int.inflate(parent: ViewGroup): View {
    // Passing false for attachToRoot uses the parent only for layout parameters, so the caller
    // must add the returned view itself.
    return LayoutInflater.from(parent.context).inflate(this, parent, false)
}

/**
 * A null reference also reaches the else branch and returns title unchanged.
 */
internal fun View.title(
    title: String,
    reference: Reference?,
    data: List<FFHomeUnitProduct>?,
) = when (reference?.type) {
    RECOMMENDED_DESIGNER -> {
        when {
            // The first product's brand titles the section; an empty or null list, or a null
            // brand, falls back to the recommendations title. Example: products branded X then Y
            // give X.
            data != null && data.isNotEmpty() -> data[0].brand
                ?: resources.getString(R.string.home_certona_recommendations_title)
            else -> resources.getString(R.string.home_certona_recommendations_title)
        }
    }
    RECENTLY_VIEWED -> resources.getString(R.string.recently_viewed_title_home_and_bag)
    IN_YOUR_WISHLIST -> resources.getString(R.string.home_in_your_wishlist_title)
    FAVOURITE_DESIGNER -> resources.getString(R.string.home_favourite_designers_title)
    RECOMMENDED_FOR_YOU -> resources.getString(R.string.home_certona_recommendations_title)
    else -> title
}

/**
 * Unlisted or null reference types return subTitle, or an empty string when it is null.
 */
internal fun View.subtitle(
    reference: Reference?,
    subTitle: String?,
) = when (reference?.type) {
    RECOMMENDED_DESIGNER -> resources.getString(R.string.home_brand_recommendation_subtitle)
    // A null FFAuthentication instance counts as signed out, since only isSignIn == true takes the
    // logged-in branch.
    RECENTLY_VIEWED ->
        if (FFAuthentication.getInstance()?.isSignIn == true) {
            val repository = DIFactory.factoryStrategy
                .getInstanceOf(UserRepository::class.java) as? UserRepository
            // The repository comes from a nullable cast and is checked here before the !! below
            // dereferences it to put the user's first name into the subtitle.
            DIFactory.checkInstance(repository, UserRepository::class.java)
            resources.getString(
                R.string.home_recently_viewed_subtitle_logged_in,
                repository!!.getUserFirstName()
            )
        }
        else resources.getString(R.string.home_recently_viewed_subtitle_logged_out)
    RECOMMENDED_FOR_YOU -> resources.getString(R.string.home_certona_recommendations_subtitle)
    else -> subTitle ?: ""
}
