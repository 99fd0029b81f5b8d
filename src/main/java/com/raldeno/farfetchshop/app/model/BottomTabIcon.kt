package com.raldeno.farfetchshop.app.model

/** The icon of the bottom bar item [tabId]: loaded from [iconUrl], or the menu's own when it is null. */
data class BottomTabIcon(val tabId: Int, val iconUrl: String?)
