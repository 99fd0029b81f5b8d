/*
 * Wraps one category with its child nodes, keyed by child category id; a leaf has an empty map.
 */
package com.raldeno.farfetchshop.managers

import com.raldeno.sdk.models.products.Category

data class CategoryNode(val category: Category,
                        val subNode: MutableMap<Int, CategoryNode> = mutableMapOf()) {

    fun hasChildren(): Boolean =
            subNode.isNotEmpty()

}
