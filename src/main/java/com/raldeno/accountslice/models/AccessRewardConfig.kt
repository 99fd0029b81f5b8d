package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString

/** A configured access reward shown among the access messages of the account page. */
data class AccessRewardConfig(
    override val message: String?,
    override val deeplink: String?,
) : AccessOperationMessage {
    override val imageRes: Int get() = R.drawable.ds_icon_gift
    override val actionText: String get() = localizedString(R.string.account_me_access_message)
    override val buttonText: String get() = localizedString(R.string.account_me_access_reward_seemore)
}
