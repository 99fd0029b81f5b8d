/*
 * Used as an RxJava map step that returns the first component of a Page's first CMS content entry,
 * cast to NonPersonalUse.
 */
package com.raldeno.checkout.utils

import com.raldeno.contentapi.models.bwcontents.NonPersonalUse
import com.raldeno.contentapi.models.bwcontents.Page

import io.reactivex.rxjava3.functions.Function

internal object CmsContentToNonPersonalUse : Function<Page, NonPersonalUse> {
    override fun apply(t: Page): NonPersonalUse {
        // An empty list or a different component type throws here, and the caller's error fallback
        // handles that.
        return t.cmsContentList[0].component[0] as NonPersonalUse
    }
}
