package com.raldeno.pandakit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.raldeno.appkit.logger.Logger

/** Links of the mobile web site pages the app opens. */
object WebUriUtil {
    private fun page(path: String): Uri = Uri.parse(mWebUrl + path)

    val about: Uri get() = page("about")
    val loyaltyUrl: String get() = mWebUrl + "loyalty"
    val changePasswordUri: Uri get() = page("account/change-password")
    val resetPasswordUri: Uri get() = page("account/reset-password")
    val returnsUrl: Uri get() = page("help/returns")
    val chatPageUri: Uri get() = page("help/chat")

    fun forgotPasswordUrl(): String = mWebUrl + "account/forgot-password"
    fun emailUri(): Uri = Uri.parse("mailto:service@store.example")
    fun userCommentsUri(): Uri = page("user-comments")
    fun termsConditionsUri(): Uri = page("terms-and-conditions")
    fun privacyPolicyAbstractUri(): Uri = page("privacy-policy-abstract")
    fun privacyPolicyUri(): Uri = page("privacy-policy")
    fun sensitiveInformationUri(): Uri = page("personal-sensitive-information-policy")
    fun personalInformationCollectedUri(): Uri = page("personal-information-collected")
    fun personalInformationSharingDirectoryUri(): Uri = page("personal-information-sharing")
    fun thirdPartySdkDirectoryUri(): Uri = page("third-party-sdk")
    fun faqsGuidesUri(): Uri = page("help/faqs")
    fun qualificationsUri(): Uri = page("qualifications")
    fun deliveryNoticeUri(): Uri = page("help/delivery")
    fun customClearanceUri(): Uri = page("help/customs-clearance")
    fun reassuranceUri(): Uri = page("help/reassurance")
}

/** Opens [uri] outside the app (browser, mail app). */
fun Context.leaveAppThenGo(uri: Uri) {
    runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        .onFailure { Logger.error("Unable to open $uri", it) }
}

@JvmName("leaveAppThenGoWith")
fun leaveAppThenGo(context: Context, uri: Uri) = context.leaveAppThenGo(uri)
