package com.raldeno.farfetchshop.app

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.raldeno.analyticssdk.trackingMetadata
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.events.SettingEvent

/** Loads this icon URL into a bottom tab's [target]; without a URL the menu's own icon stays. */
fun String?.setBottomNavIcon(target: ImageView) {
    if (isNullOrBlank()) return
    Glide.with(target).load(this).into(target)
}

/** Tracks that the popup [popupName] was shown over this page. */
fun BaseFragment<*>.trackPopupView(popupName: String) = tagOmniPageAction(
    mapOf("tid" to "popup_view", "val" to popupName, "uniqueViewId" to trackingMetadata?.uniqueViewId)
)

/** The language was changed in settings, to the app's current one. */
fun SettingEvent.onLanguageChanged() = onLanguageChanged(SettingEvent.Source.Setting, LocaleUtil.locale)
