/*
 * Holds the link fields used to open a filtered listing: category and designer id lists, boutique,
 * set, gender, title, search, activation code, price type and promotions. The two parse overloads
 * fill only the category, designer, boutique and set fields from a link model, and every other
 * field keeps its default.
 */
package com.raldeno.farfetchshop.models.deeplink

import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.toolkit.models.AppLinkingModel
import com.raldeno.toolkit.models.AppLinkingModelDTO

import java.io.Serializable

class FFAppLinkingModel : Serializable {
    var categories: MutableList<Int> = ArrayList()
    var designers: MutableList<Int> = ArrayList()

    var boutiqueId: Int = 0
    var setId: Int = 0
    /**
     * Starts at -1, and neither parse overload sets it.
     */
    var gender: Int = -1
    var title: String? = null
    var searchTerm: String? = null
    var activationCode: String? = null
    var priceType: String? = null
    var promotions: MutableList<String> = ArrayList()

    fun hasPriceType() = !StringUtils.isNullOrEmpty(priceType)

    /**
     * Returns the first category, or -1 when the list is empty, so categories [12, 40] gives 12.
     */
    val categoryId
        get() = if (categories.isEmpty()) -1 else categories[0]

    val designerId
        get() = if (designers.isEmpty()) -1 else designers[0]

    override fun toString(): String {
        return "FFAppLinkingModel(categories=$categories, designers=$designers, boutiqueId=$boutiqueId, setId=$setId, gender=$gender, title=$title, searchTerm=$searchTerm, activationCode=$activationCode, priceType=$priceType)"
    }

    companion object {
        fun parse(model: AppLinkingModel): FFAppLinkingModel {
            return FFAppLinkingModel().apply {
                // Only positive ids are copied, so a link with categoryId 0 leaves categories
                // empty and categoryId reads -1.
                if (model.categoryId > 0) categories = mutableListOf(model.categoryId)
                if (model.designerId > 0) designers = mutableListOf(model.designerId)
                boutiqueId = model.boutiqueId
                setId = model.setId
            }
        }

        /** The same as [parse] for the service's DTO form of the link model. */
        fun parse(model: AppLinkingModelDTO): FFAppLinkingModel = FFAppLinkingModel().apply {
            if (model.categoryId > 0) categories = mutableListOf(model.categoryId)
            if (model.designerId > 0) designers = mutableListOf(model.designerId)
            boutiqueId = model.boutiqueId
            setId = model.setId
        }
    }
}
