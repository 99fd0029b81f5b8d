package com.raldeno.pandakit.navigations

import android.os.Bundle
import androidx.annotation.IdRes
import com.raldeno.appkit.navigator.Parameterized

/**
 * A page to open: by [pageName] with its [parameter] and [title], or by destination [resId] with
 * [args]. The aliased arguments (destination, destPageName, name; uiModel, param, params; pageTitle)
 * are other spellings of the same three values used by different callers.
 */
class NavigateParameter(
    pageName: String? = null,
    uiModel: Parameterized? = null,
    title: String? = null,
    destination: String? = null,
    param: Parameterized? = null,
    destPageName: String? = null,
    params: Parameterized? = null,
    pageTitle: String? = null,
    name: String? = null,
    parameter: Parameterized? = null,
    @IdRes val resId: Int = 0,
    val tag: String? = null,
    val args: Bundle? = null,
) {
    val pageName: String? = pageName ?: destination ?: destPageName ?: name
    val parameter: Parameterized? = parameter ?: uiModel ?: param ?: params
    val title: String? = title ?: pageTitle
}
