/*
 * Wraps a nullable BrandModel for the BRANDS view type, adding two mutable pair lists and a gender
 * that starts as WOMAN.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.models.GenderType
import java.util.LinkedList

data class BrandUIModel(var brandModel: BrandModel?) :
    NewUserZoneUIModel(NewUserZoneViewType.BRANDS) {

    var pairs: LinkedList<KVItem> = LinkedList<KVItem>()

    var secondaryPairs: LinkedList<KVItem> = LinkedList<KVItem>()

    var gender: GenderType = GenderType.WOMAN

    /**
     * Equality and hashCode look at brandModel alone, and a null brandModel hashes to 0. Two
     * instances that differ only in pairs, secondaryPairs or gender compare equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is BrandUIModel) return false

        if (brandModel != other.brandModel) return false

        return true
    }

    override fun hashCode(): Int {

        return brandModel.hashCode()
    }
}
