/*
 * Holds categories as a forest of CategoryNode maps keyed by category id, with roots at the top
 * level. populateTree attaches each category under a parent found by depth-first search. The
 * search methods read the same tree by walking subtrees, by flattening it level by level, or by
 * jumping to a fixed depth.
 */
package com.raldeno.farfetchshop.managers

import com.raldeno.sdk.models.products.Category

data class CategoryTree(
        private val nodes: MutableMap<Int, CategoryNode> = mutableMapOf()
) {

    /**
     * Repeats passes until every category is attached or a pass attaches none. A child listed
     * before its parent is not found yet, so it waits in remaining for the next pass.
     */
    fun populateTree(categories: List<Category>) {
        var toProcess = categories
        var remaining: MutableList<Category>
        do {
            remaining = mutableListOf()
            toProcess.forEach { category ->
                if (category.parentId == 0) {
                    nodes[category.id] = CategoryNode(category)
                } else {
                    val node = depthFirstSearch(category.parentId)
                    if (node != null) {
                        node.subNode[category.id] = CategoryNode(category)
                    } else {
                        remaining.add(category)
                    }
                }
            }
            // No category was attached in this pass, so none can be attached later; categories
            // whose parents never appear stay out of the tree.
            if (remaining.size == toProcess.size)
                break
            toProcess = remaining
        } while (remaining.isNotEmpty())
    }

    /**
     * Copies every source into map in argument order, so when keys are shared the later map's node
     * wins.
     */
    private fun <K, V> mergeMaps(map: MutableMap<K, V>, vararg maps: Map<K, V>): MutableMap<K, V> {
        maps.forEach { source ->
            for (i in 0 until source.size)
                map.putAll(source)
        }
        return map
    }

    fun breadthFirstSearch(id: Int): CategoryNode? {
        var categories: MutableMap<Int, CategoryNode> = nodes
        var categoryNode: CategoryNode? = null
        do {
            categoryNode = categories[id]
            if (categoryNode != null)
                break
            when {
                // Descends only while some node at this level has children; for example, an absent
                // id in a two-level tree checks the roots, then their children, and then returns
                // null.
                categories.values.any { it.hasChildren() } -> {
                    categories = mergeMaps(mutableMapOf(), *categories.values.map { it.subNode }.toTypedArray())
                }
                else                                       -> break
            }
        } while (true)
        return categoryNode
    }

    fun breadthSearchByLevel(id: Int, level: Int): CategoryNode? {
        if (level == 1) {
            return nodes[id]
        } else {
            var categories = nodes
            var currentLevel = level
            // Level 1 is the roots, and each step replaces the map with all children of the
            // current level, so level 3 looks only among grandchildren.
            while (currentLevel != 1) {
                categories = mergeMaps(mutableMapOf(), *categories.values.map { it.subNode }.toTypedArray())
                currentLevel--
            }
            return categories[id]
        }
    }

    /**
     * Checks the current level, then the whole subtree of each node, in map order.
     */
    fun depthFirstSearch(id: Int): CategoryNode? = searchSubtree(nodes, id)

    private fun searchSubtree(level: Map<Int, CategoryNode>, id: Int): CategoryNode? {
        level[id]?.let { return it }
        for ((_, item) in level) {
            val found = searchSubtree(item.subNode, id)
            if (found != null)
                return found
        }
        return null
    }
}
