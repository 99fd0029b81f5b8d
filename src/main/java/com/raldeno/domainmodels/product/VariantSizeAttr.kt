/*
 * Describes one size within a size scale, with mutable fields and Java serialization. equals
 * compares size and scale ids, both descriptions and the order, while simpleEquals looks only at
 * size id and size description.
 */
package com.raldeno.domainmodels.product

import java.io.Serializable
import java.util.Objects

data class VariantSizeAttr(
    var scaleAbbreviation: String? = null,
    var sizeId: String = "",
    var sizeDescription: String = "",
    var scaleId: String = "",
    var sizeOrder: Int? = null,
    var scaleDescription: String = ""
) : Serializable {

    // Matches on size id and description; a one-size ("OS") description on the other side always matches.
    fun simpleEquals(o: Any): Boolean {
        // Checking the class first means the cast below cannot fail.
        if (javaClass != o.javaClass) {
            return false
        }
        val sizeId = sizeId
        val attr = o as VariantSizeAttr
        val eqId = sizeId == attr.sizeId
        // Only the argument's description is tested for "OS": with equal ids, a receiver "OS"
        // against an argument "M" gives false, but the swapped call gives true.
        val eqDesc = sizeDescription?.let { desc ->
            attr.sizeDescription == "OS" || desc == attr.sizeDescription
        } ?: false
        return eqId && eqDesc
    }

    override fun equals(o: Any?): Boolean {
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val sizeId = sizeId
        val attr = o as VariantSizeAttr
        // scaleAbbreviation takes no part in equality.
        return sizeId == attr.sizeId
                && sizeDescription == attr.sizeDescription
                && scaleId == attr.scaleId
                && scaleDescription == attr.scaleDescription
                && sizeOrder == attr.sizeOrder
    }

    override fun hashCode(): Int {
        // sizeOrder is left out, which keeps equal objects at equal hashes, since equals requires
        // these four fields to match.
        return Objects.hash(sizeId, sizeDescription, scaleId, scaleDescription)
    }

    override fun toString(): String {
        return "VariantSizeAttr(scaleAbbreviation=$scaleAbbreviation, sizeId=$sizeId, sizeDescription=$sizeDescription, scaleId=$scaleId, sizeOrder=$sizeOrder, scaleDescription=$scaleDescription)"
    }
}
