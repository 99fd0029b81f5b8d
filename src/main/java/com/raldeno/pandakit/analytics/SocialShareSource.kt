/*
 * Social-share sources, each holding the string sent as the share event's source value.
 */
package com.raldeno.pandakit.analytics

enum class SocialShareSource(val value: String) {
    ANNUAL_BILL_SUMMARY_PAGE("Annual Bill - Summary Page")
}
