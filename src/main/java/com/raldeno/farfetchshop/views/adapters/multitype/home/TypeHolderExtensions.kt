/*
 * Helpers for the home holders. They inflate a layout id into a parent and choose a module's title
 * and subtitle from its reference type.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.raldeno.contentapi.models.homepage.HomeModule
import com.raldeno.contentapi.models.homepage.homemodules.shared.Reference
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.R

fun @receiver:LayoutRes Int.inflate(parent: ViewGroup): View {
    // attachToRoot is false, so the parent's layout params are applied but the caller must add the
    // view itself.
    val view = LayoutInflater.from(parent.context).inflate(this, parent, false)
    return view
}

fun title(view: View, item: HomeModule, reference: Reference?, data: List<FFHomeUnitProduct>?): String {
    // A null reference or any unlisted type keeps the module's own title.
    return when (reference?.type) {
        ReferenceType.FAVOURITE_DESIGNER -> view.resources.getString(R.string.home_favourite_designers_title)
        ReferenceType.IN_YOUR_WISHLIST -> view.resources.getString(R.string.home_in_your_wishlist_title)
        // Uses the first product's brand. Null or empty data, or a null brand, falls back to the
        // recommendations title.
        ReferenceType.RECOMMENDED_DESIGNER -> data?.takeIf { it.isNotEmpty() }?.get(0)?.brand
                ?: view.resources.getString(R.string.home_certona_recommendations_title)
        ReferenceType.RECOMMENDED_FOR_YOU -> view.resources.getString(R.string.home_certona_recommendations_title)
        else -> item.title
    }
}

fun subtitle(context: View, reference: Reference?, subtitle: String?): String {
    // Other or null reference types use the given subtitle, with null turned into an empty string.
    return when (reference?.type) {
        ReferenceType.RECOMMENDED_DESIGNER -> context.resources.getString(R.string.home_brand_recommendation_subtitle)
        ReferenceType.RECOMMENDED_FOR_YOU -> context.resources.getString(R.string.home_certona_recommendations_subtitle)
        else -> subtitle ?: ""
    }
}
