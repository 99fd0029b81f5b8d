/*
 * Holds a product category's ancestors and descendants as a fixed-depth tree of nested data
 * classes, each level carrying a ProductCategoryFragment and __typename; parents nest as one
 * chain, children as lists, three levels each way.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ProductCategoryFragmentRecursive(
    val parent: Parent?,
    val children: List<Child>?
) : Fragment.Data {
    data class Parent(
        val __typename: String,
        val parent: Parent1?,
        val productCategoryFragment: ProductCategoryFragment
    )

    data class Parent1(
        val __typename: String,
        val parent: Parent2?,
        val productCategoryFragment: ProductCategoryFragment
    )

    /**
     * Last ancestor level: it has no parent field, so ancestors beyond three levels cannot be
     * held.
     */
    data class Parent2(
        val __typename: String,
        val productCategoryFragment: ProductCategoryFragment
    )

    data class Child(
        val __typename: String,
        val children: List<Child1>?,
        val productCategoryFragment: ProductCategoryFragment
    )

    data class Child1(
        val __typename: String,
        val children: List<Child2>?,
        val productCategoryFragment: ProductCategoryFragment
    )

    /**
     * Last descendant level, with no children list, so the tree stops at three levels down.
     */
    data class Child2(
        val __typename: String,
        val productCategoryFragment: ProductCategoryFragment
    )
}
