/*
 * Derives page data from a Product: getCategoryTree links its categories through parentId
 * recursively into a forest, and toPDPUiModels turns the product into header, detail and notice
 * rows, dropping the header when there are no images.
 */
package com.raldeno.productslice.model

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.category.Category
import com.raldeno.appservice.product.Product
import com.raldeno.pandakit.utils.toUrlStrings
import com.raldeno.productslice.R

/** The product's categories as a forest: [nodes] are its departments, each with its subcategories. */
class CategoryTree(val nodes: List<Node>) {
    class Node(val value: Category, val children: List<Node>) {
        val id: String get() = value.id
    }
}

fun Product.getCategoryTree(): CategoryTree {
    val all = categories.orEmpty()
    val ids = all.map { it.id }.toSet()
    // A category whose parentId is null or names none of this product's categories becomes a root;
    // with A unparented, B under A and C under an unknown X, the roots are A and C, and B hangs
    // under A.
    fun nodesUnder(parentId: String?): List<CategoryTree.Node> =
        all.filter { if (parentId == null) it.parentId == null || it.parentId !in ids else it.parentId == parentId }
            .map { CategoryTree.Node(it, nodesUnder(it.id)) }
    return CategoryTree(nodesUnder(null))
}

/**
 * Gives the getter its own JVM name, since getCategoryTree above already takes that signature.
 */
@get:JvmName("categoryTreeOf")
val Product.categoryTree: CategoryTree get() = getCategoryTree()

/** The rows of the product page that the product alone describes: its images, its details and the notices. */
fun Product.toPDPUiModels(): List<PDPUiModel> = listOfNotNull(
    images?.toUrlStrings()?.takeIf { it.isNotEmpty() }?.let { ProductHeaderUiModel(it) },
    DetailIntoUiModel(
        productId = id,
        description = shortDescription,
        highlights = null,
        fallbackDescription = null,
        properties = listOfNotNull(brandName?.let { localizedString(R.string.product_pdp_aboutThisDesigner) to it }),
        fittingAndMeasurement = null,
        sizeGuideText = localizedString(R.string.pandakit_pdp_size_guide),
    ),
    NoticeUiModel(listOf(PriceDisclaimer, DeliveryNotice, CustomClearance, Reassurance)),
)
