/*
 * Binds a tab row. The item and the creation-time listener go to initView only when the item is a
 * TabUIModel and the view is a NewUserZoneTabView; any other pairing is ignored.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.models.TabListener
import com.raldeno.campaign.newuserzone.models.TabUIModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneTabView

internal class TabVH(
    view: NewUserZoneTabView,
    private val tabListener: TabListener
) : NewUserZoneVH(view) {
    override fun bind(view: View, item: NewUserZoneUIModel?) {
        (item as? TabUIModel)?.let { (view as? NewUserZoneTabView)?.initView(it, tabListener) }
    }
}
