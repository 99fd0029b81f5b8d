/*
 * Describes a share entry sent through a social SDK, carrying its icon, title, optional tip and
 * message.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.socialsdk.model.ShareMessage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdPartySdkItem(
    override val iconRes: Int,
    override val titleRes: Int,
    override val tipRes: Int? = null,
    val shareMessage: ShareMessage,
    val needRefToken: Boolean = false,
) : SocialShareItem {
    constructor(iconRes: Int, titleRes: Int, message: ShareMessage) : this(iconRes, titleRes, shareMessage = message)

    /**
     * Declared in the body rather than the constructor, so the adapter never reads or writes it.
     */
    override val type: SocialShareType = SocialShareType.SDK
}
