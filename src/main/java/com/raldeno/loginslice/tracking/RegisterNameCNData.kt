/*
 * Holds the action labels and page names for the name step of account creation; pageView is built
 * from the two page-name constants and sessionId when an instance is created.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class RegisterNameCNData : DataTrackable() {
    val pageView: PageView = PageView(CREATE_ACCOUNT, CREATE_ACCOUNT_NAME, sessionId)

    companion object {
        const val CLOSE = "close"
        const val FINISHED = "finished"
        const val SETTING_LATER = "setting later"

        const val CREATE_ACCOUNT = "Create Account"
        const val CREATE_ACCOUNT_NAME = "Create Account Name"
    }
}
