package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized

/**
 * A page parameter that knows the page it was opened from: previousParentId is the opener's id,
 * parentId the id this page hands on to the pages it opens.
 */
abstract class ParentIdParameterized(open val previousParentId: String?) : Parameterized {
    var parentId: String? = null
}
