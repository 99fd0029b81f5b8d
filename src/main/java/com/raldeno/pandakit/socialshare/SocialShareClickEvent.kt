package com.raldeno.pandakit.socialshare

import com.raldeno.pandakit.navigations.SocialShareItem

/** A click on a share sheet entry. */
data class SocialShareClickEvent(val item: SocialShareItem)
