package com.raldeno.categoryslice.adapters

import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.categoryslice.R
import com.raldeno.pandakit.content.models.BaseCategoryComponent

/** A tab of the category menu: the selected one is drawn in the text color, the others in text3. */
internal data class CategoryMenu(val component: BaseCategoryComponent?, val isSelected: Boolean) {
    val text: String get() = component?.title.orEmpty()
    val textColor: Int get() = colorInt(if (isSelected) R.color.text else R.color.text3)
}
