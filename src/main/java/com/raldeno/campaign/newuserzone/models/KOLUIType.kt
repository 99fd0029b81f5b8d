/*
 * Row kinds of a KOL list, each mapped to an int code.
 */
package com.raldeno.campaign.newuserzone.models

enum class KOLUIType (val type: Int) {
    KOL_HEADER(1),
    KOL_ITEM(2)
}
