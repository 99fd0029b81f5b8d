/*
 * Holds the analytics event names for opening page views and clicks.
 */
package com.raldeno.farfetchshop.openingvideo.analytics

private val PAGE_VIEW_EVENT_NAME = "Opening View"

private val PAGE_ACTION_EVENT_NAME = "Opening Click"
