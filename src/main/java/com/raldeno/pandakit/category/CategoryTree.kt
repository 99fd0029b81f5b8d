package com.raldeno.pandakit.category

import com.raldeno.appservice.category.Category
import com.raldeno.appservice.search.SearchResult

/** A tree of categories keyed by id; root nodes are at level 1. */
class CategoryTree<T> {

    class Node<T>(
        val data: T,
        val key: String,
        val level: Int,
        val children: List<Node<T>>?
    ) {
        val id: String get() = key

        /** This node's id and the ids of all nodes below it. */
        fun getIds(): Set<String> = setOf(key) + children.orEmpty().flatMap { it.getIds() }

        internal fun find(key: String): Node<T>? =
            if (this.key == key) this else children?.firstNotNullOfOrNull { it.find(key) }

        internal fun deepestLevel(): Int = children?.maxOfOrNull { it.deepestLevel() } ?: level
    }

    var rootNodes: List<Node<T>>? = null
        private set

    fun build(rootNodes: List<Node<T>>): CategoryTree<T> = apply { this.rootNodes = rootNodes }

    fun findNode(key: String?): Node<T>? = key?.let { k -> rootNodes?.firstNotNullOfOrNull { it.find(k) } }

    /** The deepest level below [node], or of the whole tree when [node] is null. */
    fun depthOf(node: Node<T>?): Int =
        node?.deepestLevel() ?: rootNodes?.maxOfOrNull { it.deepestLevel() } ?: 0

    /** The root node above the node with [key]. */
    fun rootOf(key: String?): Node<T>? = key?.let { k -> rootNodes?.firstOrNull { it.find(k) != null } }
}

/** Builds the tree from the values of the categories facet. */
fun CategoryTree<SearchResult.Facet.Value>.buildFromFacets(facets: List<SearchResult.Facet>?): CategoryTree<SearchResult.Facet.Value> {
    fun node(value: SearchResult.Facet.Value, level: Int): CategoryTree.Node<SearchResult.Facet.Value> =
        CategoryTree.Node(value, value.id, level, value.children?.map { node(it, level + 1) })
    val values = facets?.firstOrNull { it.type == SearchResult.Facet.Type.CATEGORIES }?.values.orEmpty()
    return build(values.map { node(it, 1) })
}

/** Builds the tree by parent id; a category whose parent is not in [categories] is a root. */
fun CategoryTree<Category>.buildFromCategories(categories: List<Category>): CategoryTree<Category> {
    val ids = categories.map { it.id }.toSet()
    val byParent = categories.groupBy { it.parentId?.takeIf { id -> id in ids } }
    fun node(category: Category, level: Int): CategoryTree.Node<Category> =
        CategoryTree.Node(category, category.id, level, byParent[category.id]?.map { node(it, level + 1) })
    return build(byParent[null].orEmpty().map { node(it, 1) })
}

/** The department (root category) of the category with [id]. */
fun CategoryTree<Category>.categoryDepartment(id: String?): Category? = rootOf(id)?.data
