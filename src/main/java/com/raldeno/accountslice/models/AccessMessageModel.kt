package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString

/** An access message of the account page; spending-criteria and birthday messages get their own handling on tap. */
data class AccessMessageModel(
    override val message: String?,
    override val deeplink: String?,
    val isSpendingCriteria: Boolean = false,
    val isBirthdayMessage: Boolean = false,
) : AccessOperationMessage {
    override val imageRes: Int get() = R.drawable.ic_share_speaker
    override val actionText: String get() = localizedString(R.string.account_me_access_message)
    override val buttonText: String get() = localizedString(R.string.account_me_access_reward_seemore)
}
