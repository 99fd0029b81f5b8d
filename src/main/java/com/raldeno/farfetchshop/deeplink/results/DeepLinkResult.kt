/*
 * Base for the result types, holding the source and a module-internal activityResult that defaults
 * to RESULT_OK.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.app.Activity

abstract class DeepLinkResult(val source: String) {
    internal var activityResult: Int = Activity.RESULT_OK
}
