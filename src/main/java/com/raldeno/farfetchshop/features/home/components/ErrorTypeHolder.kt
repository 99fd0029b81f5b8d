/*
 * Gives a LoaderModuleUIModel in the ERROR state a row with an empty, full-width View wrapped in
 * ErrorVH. Models in other states are not matched by isViewType.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel

class ErrorTypeHolder(): FFMultiTypeHolder<ErrorVH, LoaderModuleUIModel>() {

	//region ----- HOLDER IMPLEMENTATION -----

	override fun onCreateViewHolder(parent: ViewGroup): ErrorVH =
		ErrorVH(View(parent.context).apply {
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
		})

	//endregion

	//region ----- MISC -----

	override fun isViewType(obj: Any): Boolean =
		obj is LoaderModuleUIModel && obj.state == HomeModuleState.ERROR

	//endregion

}
