/*
 * Menu tree node whose identifier chains its ancestors' identifiers, so a parent should get its
 * own parent before it is given children.
 */
package com.raldeno.domainmodels.menu

data class CategoryMegaNav(
    val label: String,
    override val trackingValue: String,
    val contentPath: String = "",
    val departmentReferenceId: Int = 0,
    val departmentType: DepartmentType = DepartmentType.UNKNOWN,
    val color: MenuEntryStyle = MenuEntryStyle.DEFAULT,
    val isBold: Boolean = false
) : MegaNav() {

    var children: List<MegaNav>? = null
        set(value) {
            field = value
            // Only CategoryMegaNav children are linked back here. Other MegaNav entries are kept
            // in the list without a parent.
            value?.forEach { item ->
                if (item is CategoryMegaNav)
                    item.parent = this
            }
        }
    var itemIdentifierId: String = ""
        private set
    var parent: CategoryMegaNav? = null
        set(value) {
            field = value
            // For example, "Shoes", "shoes" and 5 under a root whose id is "Menmen2-" give
            // "Menmen2-Shoesshoes5-".
            itemIdentifierId =
                (parent?.itemIdentifierId.orEmpty()) + label + trackingValue + departmentReferenceId + "-"
        }

    /**
     * The parent is always null here, so the id starts as just this node's own parts.
     */
    init {
        itemIdentifierId =
            (parent?.itemIdentifierId.orEmpty()) + label + trackingValue + departmentReferenceId + "-"
    }

    /**
     * A root returns 0 and its direct child returns 1.
     */
    fun depth(): Int {
        return if (parent != null) parent!!.depth() + 1 else 0
    }
}
