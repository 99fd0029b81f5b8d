/*
 * Wraps a list of sale modules as a CMS component and prints them through each module's toString.
 */
package com.raldeno.contentapi.models.salesLanding

import com.raldeno.contentapi.models.bwcontents.CMSComponent

import java.util.Arrays

class SaleInfo(var modules: List<SaleModule>? = null) : CMSComponent() {

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SaleInfo: {").append("\n")
        // A null list prints as "null", since Arrays.toString returns that for a null array.
        sb.append("modules: ").append(Arrays.toString(modules?.toTypedArray())).append("\n")
        sb.append("}")

        return sb.toString()
    }
}
