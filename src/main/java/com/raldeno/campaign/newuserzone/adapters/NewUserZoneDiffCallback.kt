/*
 * Tells a RecyclerView's DiffUtil how to match and compare items of the new-user zone list.
 * Header, Tab, Placeholder and Failure items are matched by kind alone, and products by product
 * and merchant id. Matched pairs are then compared by equality. Items of different kinds never
 * match.
 */
package com.raldeno.campaign.newuserzone.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel

object NewUserZoneDiffCallback : DiffUtil.ItemCallback<NewUserZoneUIModel>() {
    
    override fun areItemsTheSame(oldItem: NewUserZoneUIModel, newItem: NewUserZoneUIModel): Boolean {
        return when {
            // Any two headers count as the same item, so a changed header is updated in place
            // rather than removed and reinserted. The same holds for the next three kinds.
            oldItem is NewUserZoneUIModel.Header && newItem is NewUserZoneUIModel.Header -> true
            oldItem is NewUserZoneUIModel.Tab && newItem is NewUserZoneUIModel.Tab -> true
            oldItem is NewUserZoneUIModel.Placeholder && newItem is NewUserZoneUIModel.Placeholder -> true
            oldItem is NewUserZoneUIModel.Failure && newItem is NewUserZoneUIModel.Failure -> true
            // Both ids must agree, so the same product id under another merchant counts as a
            // different item.
            oldItem is NewUserZoneUIModel.Product && newItem is NewUserZoneUIModel.Product -> 
                oldItem.productModel.productId == newItem.productModel.productId && 
                oldItem.productModel.merchantId == newItem.productModel.merchantId
            else -> false
        }
    }
    
    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. A difference in any field
     * that the model's equals checks makes the row rebind.
     */
    override fun areContentsTheSame(oldItem: NewUserZoneUIModel, newItem: NewUserZoneUIModel): Boolean {
        return when {
            oldItem is NewUserZoneUIModel.Header && newItem is NewUserZoneUIModel.Header -> 
                oldItem == newItem
            oldItem is NewUserZoneUIModel.Tab && newItem is NewUserZoneUIModel.Tab -> 
                oldItem == newItem
            oldItem is NewUserZoneUIModel.Placeholder && newItem is NewUserZoneUIModel.Placeholder -> 
                oldItem == newItem
            oldItem is NewUserZoneUIModel.Failure && newItem is NewUserZoneUIModel.Failure -> 
                oldItem == newItem
            oldItem is NewUserZoneUIModel.Product && newItem is NewUserZoneUIModel.Product -> 
                oldItem == newItem
            else -> false
        }
    }
}
