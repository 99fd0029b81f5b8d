/*
 * View holder for header rows, forwarding a HeaderUIModel and the stored header listener to the
 * header view.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.campaign.newuserzone.models.HeaderListener
import com.raldeno.campaign.newuserzone.models.HeaderUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneHeaderView

internal class HeaderVH(
    view: NewUserZoneHeaderView,
    private val headerListener: HeaderListener
) : NewUserZoneVH(view) {
    override fun bind(view: View, item: NewUserZoneUIModel?) {
        (item as? HeaderUIModel)?.run {
            (view as? NewUserZoneHeaderView)?.bind(this, headerListener)
        }
    }
}
