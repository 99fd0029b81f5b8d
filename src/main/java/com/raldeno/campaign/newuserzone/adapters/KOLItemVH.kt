/*
 * Holder for KOL card rows; bind hands a KOLItemModel, its adapter position and the KOL listener
 * to the card's initView.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.campaign.newuserzone.models.KOLItemModel
import com.raldeno.campaign.newuserzone.models.KOLListUIModel
import com.raldeno.campaign.newuserzone.models.KOLListener
import com.raldeno.campaign.newuserzone.views.KOLCard

internal class KOLItemVH(
    view: KOLCard,
    private val kolListener: KOLListener
) : BaseViewHolder<KOLListUIModel>(view) {
    /**
     * Unlike the header holder, this one forwards the position to the card; an item that is not a
     * KOLItemModel skips binding.
     */
    override fun bindItem(view: View, item: KOLListUIModel?, position: Int) {
        (item as? KOLItemModel)?.run {
            (view as? KOLCard)?.initView(this, position, kolListener)
        }
    }
}
