package com.raldeno.farfetchshop.managers

import com.raldeno.sdk.models.products.Category

data class CategoryNode(val category: Category,
                        val subNode: MutableMap<Int, CategoryNode> = mutableMapOf()) {

    fun hasChildren(): Boolean =
            subNode.isNotEmpty()


    /**
     * True only when some direct child has children of its own, meaning this node has at least two
     * levels below it.
     */
    fun hasGrandChildren(): Boolean {
        if (subNode.isNotEmpty()) {
            for ((_, categoryNode) in subNode) {
                if (categoryNode.hasChildren())
                    return true
            }
        }
        return false
    }
}
