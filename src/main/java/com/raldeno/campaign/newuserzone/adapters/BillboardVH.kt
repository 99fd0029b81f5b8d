/*
 * View holder for billboard rows of the new-user-zone list; bind forwards the item's billboard
 * model and the stored listener to the billboard view.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.campaign.newuserzone.models.BillboardListener
import com.raldeno.campaign.newuserzone.models.BillboardUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneBillboardView

internal class BillboardVH(
    view: NewUserZoneBillboardView,
    private val billboardListener: BillboardListener
) : NewUserZoneVH(view) {
    override fun bind(view: View, item: NewUserZoneUIModel?) {
        (item as? BillboardUIModel)?.run {
            // A null billboardModel, another item type or a view of another class leaves the view
            // unbound.
            billboardModel?.let { (view as? NewUserZoneBillboardView)?.bind(it, billboardListener) }
        }
    }
}
