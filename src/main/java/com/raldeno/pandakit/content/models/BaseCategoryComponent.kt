package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable

/** A tab of a category page; its [title] names the tab in the menu. */
abstract class BaseCategoryComponent : BWCustomizable {
    abstract val title: String?
}
