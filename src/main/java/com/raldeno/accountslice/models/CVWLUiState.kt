/*
 * Describes the shortcut entries of an account page: each Type bundles a title string, an
 * automation content description and an icon, and types gives the order in which to show them.
 */
package com.raldeno.accountslice.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.accountslice.R
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.appkit.utils.LocaleUtil

class CVWLUiState{

    enum class Type(
        @StringRes val titleRes: Int,
        val contentDescription: AccountContentDescription,
        @DrawableRes val iconRes: Int
    ) {
        COLLECTION(
            titleRes = R.string.account_me_fav_brands_me_button,
            contentDescription = AccountContentDescription.TV_COLLECT,
            iconRes = R.drawable.ic_me_bookmark,
        ),
        HISTORY(
            titleRes = R.string.account_account_recently_viewed,
            contentDescription = AccountContentDescription.TV_HISTORY,
            iconRes = R.drawable.ic_me_history,
        ),
        WISH_LIST(
            titleRes = R.string.account_me_brief_title_wishlist,
            contentDescription = AccountContentDescription.TV_WISH_LIST,
            iconRes = R.drawable.ic_me_wishlist,
        ),
        LIKES(
            titleRes = R.string.pandakit_mepage_like_entrance,
            contentDescription = AccountContentDescription.TV_LIKES,
            iconRes = R.drawable.ic_me_liked_normal,
        )
    }

    /**
     * Built once per instance in this fixed order; LIKES is appended last, and only when the
     * locale flag is on at construction, so a later flag change needs a new instance.
     */
    val types: List<Type> = mutableListOf(Type.COLLECTION, Type.HISTORY, Type.WISH_LIST).also {
        if (LocaleUtil.isLikesEnabled) it.add(Type.LIKES)
    }

}
