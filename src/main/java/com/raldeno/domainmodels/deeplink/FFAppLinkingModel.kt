/*
 * Mutable, Java-serializable holder of several id and string lists plus a few scalar values such
 * as a search term and title. Fields are filled in after construction, and toString renders a
 * subset of them as text.
 */
package com.raldeno.domainmodels.deeplink

import java.io.Serializable

class FFAppLinkingModel : Serializable {

    /**
     * The four nullable fields stay null until set, while every list starts empty, so code reading
     * the lists needs no null check.
     */
    var activationCode: String? = null
    var exclusives: Int? = null
    var priceType: String? = null
    var searchTerm: String? = null
    /**
     * Unlike the other lists, departmentList is read-only and can only be replaced by assigning a
     * new list, not added to.
     */
    var departmentList: List<Int> = listOf()
    var title: String = ""
    var sets: MutableList<Int> = mutableListOf()
    var boutiques: MutableList<Int> = mutableListOf()
    var categories: MutableList<Int> = mutableListOf()
    var parentCategories: MutableList<Int> = mutableListOf()
    var designers: MutableList<Int> = mutableListOf()
    var promotions: MutableList<String> = mutableListOf()
    var sizes: MutableList<Int> = mutableListOf()
    var attributes: MutableList<String> = mutableListOf()
    var labels: MutableList<Int> = mutableListOf()

    /**
     * Omits exclusives, promotions, sizes and labels; null scalars print as null and lists print
     * in bracket form such as [3, 7].
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("FFAppLinkingModel")
        builder.append("(")
        builder.append("categories=")
        builder.append(categories)
        builder.append(", parentCateogries=")
        builder.append(parentCategories)
        builder.append(", designers=")
        builder.append(designers)
        builder.append(", boutiqueId=")
        builder.append(boutiques)
        builder.append(" ,setId=")
        builder.append(sets)
        builder.append(",department=")
        builder.append(departmentList)
        builder.append(", title=")
        builder.append(title)
        builder.append(", searchTerm=")
        builder.append(searchTerm)
        builder.append(", activationCode=")
        builder.append(activationCode)
        builder.append(", priceType=")
        builder.append(priceType)
        builder.append(", attributes=")
        builder.append(attributes)
        builder.append(", designers=")
        builder.append(designers)
        builder.append(")")
        return builder.toString()
    }
}
