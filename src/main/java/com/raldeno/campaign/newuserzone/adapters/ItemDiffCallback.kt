/*
 * Tells the list differ which new-user-zone rows are the same row and whether they changed.
 * Section models of the same type count as the same row only when fully equal. Products match by
 * productId alone, so a product whose other fields change is updated in place rather than removed
 * and re-inserted.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.campaign.newuserzone.models.BillboardUIModel
import com.raldeno.campaign.newuserzone.models.BrandUIModel
import com.raldeno.campaign.newuserzone.models.HeaderUIModel
import com.raldeno.campaign.newuserzone.models.KOLUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.models.ProductUIModel
import com.raldeno.campaign.newuserzone.models.TabUIModel

internal class ItemDiffCallback : DiffUtil.ItemCallback<NewUserZoneUIModel>() {
    override fun areItemsTheSame(
        oldItem: NewUserZoneUIModel,
        newItem: NewUserZoneUIModel
    ) = when {
        oldItem is HeaderUIModel && newItem is HeaderUIModel -> oldItem == newItem
        oldItem is BrandUIModel && newItem is BrandUIModel -> oldItem == newItem
        oldItem is KOLUIModel && newItem is KOLUIModel -> oldItem == newItem
        oldItem is BillboardUIModel && newItem is BillboardUIModel -> oldItem == newItem
        oldItem is TabUIModel && newItem is TabUIModel -> oldItem == newItem
        // Products keep their identity through productId, and the full equality check in
        // areContentsTheSame then decides whether to rebind.
        oldItem is ProductUIModel && newItem is ProductUIModel -> oldItem.productId == newItem.productId
        else -> false
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: NewUserZoneUIModel,
        newItem: NewUserZoneUIModel
    ) = oldItem == newItem
}
