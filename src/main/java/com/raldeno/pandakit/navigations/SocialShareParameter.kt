package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.socialsdk.model.ShareMessage

/**
 * What the share sheet offers: its [shareItems], or directly the WeChat messages and the link to
 * copy (taken from the items when not given).
 */
data class SocialShareParameter(
    val shareItems: List<SocialShareItem> = emptyList(),
    val autoDismiss: Boolean = false,
    val title: String? = null,
    val showWechatTip: Boolean = false,
    val wechatSessionMessage: ShareMessage? = shareItems.filterIsInstance<ThirdPartySdkItem>().getOrNull(0)?.shareMessage,
    val wechatMomentsMessage: ShareMessage? = shareItems.filterIsInstance<ThirdPartySdkItem>().getOrNull(1)?.shareMessage,
    val webPageUrl: String? = shareItems.filterIsInstance<CopyLinkItem>().firstOrNull()?.url,
    val copySuccessTextRes: Int? = null,
    val source: Source? = null,
    val wechatNotInstalledMessage: String = "",
    val wechatNotSupportedMessage: String = "",
) : Parameterized {
    /** The navigation argument this parameter is passed in. */
    val name: String get() = "params"

    /** The page a share starts from, as tracked. */
    enum class Source(val value: String) {
        ANNUAL_BILL_SUMMARY_PAGE("Annual Bill - Summary Page");

        override fun toString(): String = value
    }
}

/** A share sheet entry that copies [url] to the clipboard. */
data class CopyLinkItem(
    val url: String,
    override val iconRes: Int = 0,
    override val titleRes: Int = 0,
    override val tipRes: Int? = null,
) : SocialShareItem {
    override val type: SocialShareType get() = SocialShareType.COPY_LINK
}
