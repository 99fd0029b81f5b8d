/*
 * Holds the content of one banner card, an optional header drawable or resource id, title,
 * spannable body and footer link, labelled with a style and touch point.
 */
package com.raldeno.branding.widgets.bannerMessageCard

import android.graphics.drawable.Drawable
import android.text.SpannableString

/**
 * All properties have defaults, so SingleCardModel() is an empty Info card; only
 * footerLinkEventListener is a var and can be assigned after construction.
 */
data class SingleCardModel(

    val touchPoint: TouchPoint? = null,
    val style: Style = Style.Info,

    val header: Drawable? = null,
    val headerResId: Int? = null,
    val title: String? = null,
    val body: SpannableString? = null,

    val hasFooterLink: Boolean = false,
    val footer: String? = null,
    var footerLinkEventListener: (() -> Unit)? = null,

    ) : CardModel {
    sealed class Style {
        data object Promotional : Style()

        data object Info : Style()
    }

    sealed class TouchPoint {
        data object BagInformationCard : TouchPoint()
        data object BagInformationCard2 : TouchPoint()
        data object GlobalPOS : TouchPoint()
        data object PDPInformationCard : TouchPoint()
        data object PDPInformationCard2 : TouchPoint()
        data object ProductTag : TouchPoint()
    }
}
