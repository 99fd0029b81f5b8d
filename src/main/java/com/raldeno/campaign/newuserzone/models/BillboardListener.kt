/*
 * Receives a click on a billboard banner along with its list position.
 */
package com.raldeno.campaign.newuserzone.models

interface BillboardListener {
    fun onBillboardItemClick(item: BillboardItem, position: Int)
}
