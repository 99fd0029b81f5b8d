/*
 * Loader holder for the sign-in module: it claims HomeSignInUIModel items in INIT state, sets dw
 * to null and swaps the base holder's view for an empty full-width View.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel

class SignInLoaderTypeHolder : LoaderTypeHolder<HomeSignInUIModel>() {

    override val dw: Int? = null

    override fun isViewType(obj: Any): Boolean = obj is HomeSignInUIModel && HomeModuleState.INIT == obj.state

    override fun onCreateViewHolder(parent: ViewGroup): LoadVH {
        // Override base implementation with an empty view of wrapped height
        // while data is loading.
        val loadView = View(parent.context)
        // A View with no children, no background and wrapped height measures to zero height, so
        // the loading state takes no vertical space.
        loadView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        return LoadVH(loadView)
    }
}
