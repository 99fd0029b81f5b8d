/*
 * Receives brand KVItem clicks with their position, and changes from an old item to a new one.
 */
package com.raldeno.campaign.newuserzone.models

interface BrandListener {
    fun onBrandItemClick(item: KVItem, position: Int)
    fun onBrandItemChanged(oldItem: KVItem?, newItem: KVItem?)
}
