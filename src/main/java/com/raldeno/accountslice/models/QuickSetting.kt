package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.utils.localizedString

/** An entry of the quick setting module. */
sealed interface QuickSettingItem

data class QuickSettingMargin(val margin: Int) : QuickSettingItem

/** A row leading to [link]. */
data class QuickSettingContent(val title: String, val link: String) : QuickSettingItem

data class QuickSettingBottom(val text: String) : QuickSettingItem

/** The quick setting module closing the account page's sections. */
data class QuickSetting(
    val items: List<QuickSettingItem> = listOf(
        QuickSettingMargin(spacing_S.value.toInt()),
        QuickSettingContent(
            localizedString(R.string.account_me_secondary_navigation_terms_conditions),
            localizedString(R.string.page_terms_and_conditions)
        ),
        QuickSettingBottom(localizedString(R.string.account_me_my_shop_footer)),
    ),
) : AccountItemModel
