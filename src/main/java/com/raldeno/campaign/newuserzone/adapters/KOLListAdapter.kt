/*
 * List adapter for the KOL list. getItemViewType reads each item's uiType code, onCreateViewHolder
 * maps that code to a header or card holder, and the nested diff callback decides row identity.
 * The view model is passed to every card holder as its KOLListener.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.campaign.newuserzone.models.KOLHeaderModel
import com.raldeno.campaign.newuserzone.models.KOLItemModel
import com.raldeno.campaign.newuserzone.models.KOLListUIModel
import com.raldeno.campaign.newuserzone.models.KOLUIType
import com.raldeno.campaign.newuserzone.viewmodels.KOLViewModel
import com.raldeno.campaign.newuserzone.views.KOLCard
import com.raldeno.campaign.newuserzone.views.KOLHeaderView

internal class KOLListAdapter(
    private val vm: KOLViewModel
) : BaseListAdapter<KOLListUIModel>(ItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<KOLListUIModel> {
        return when (viewType) {
            KOLUIType.KOL_HEADER.type -> KOLHeaderVH(KOLHeaderView(parent.context))
            KOLUIType.KOL_ITEM.type -> KOLItemVH(KOLCard(parent.context), vm)
            else -> {
                // Unknown codes are logged and get an empty plain View instead of an exception.
                Logger.debug("Unsupported view type, $viewType")
                KOLFallbackVH(View(parent.context))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The code returned here must match the KOLUIType codes checked in onCreateViewHolder.
        return getItem(position).uiType.type
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<KOLListUIModel>() {
        override fun areItemsTheSame(
            oldItem: KOLListUIModel,
            newItem: KOLListUIModel
        ): Boolean {
            return when {
                // KOL cards match on name and productIds together, so a KOL whose product list
                // changes counts as a new row.
                oldItem is KOLItemModel && newItem is KOLItemModel ->
                    oldItem.name == newItem.name && oldItem.productIds == newItem.productIds
                // Any two header models with the same runtime class match, so a header refresh
                // updates the row in place.
                oldItem is KOLHeaderModel && newItem is KOLHeaderModel ->
                    oldItem::class.java == newItem.javaClass
                else -> false
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: KOLListUIModel,
            newItem: KOLListUIModel
        ) = oldItem == newItem
    }
}
