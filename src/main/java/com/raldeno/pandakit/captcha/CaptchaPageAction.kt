/*
 * Defines the tracking page action for a captcha, with tid defaulting to TENCENT_CAPTCHA and an
 * added hasError flag, serialized by a Moshi-generated adapter.
 */
package com.raldeno.pandakit.captcha

import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaptchaPageAction(
    override val tid: Int = OmniPageActions.TENCENT_CAPTCHA.tid,
    override val uniqueViewId: String,
    override var `val`: String? = null,
    val hasError: Boolean = false
) : PageAction(tid, uniqueViewId, `val`)
