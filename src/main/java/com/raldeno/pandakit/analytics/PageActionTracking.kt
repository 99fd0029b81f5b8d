package com.raldeno.pandakit.analytics

import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.utils.moshi

/** Sends [pageAction], with the fields of its own class, to omni tracking as a page action. */
@Suppress("UNCHECKED_CAST")
fun track(pageAction: PageAction) =
    (moshi.adapter<PageAction>(pageAction.javaClass).toJsonValue(pageAction) as? Map<String, Any?>).tagOmniPageAction()
