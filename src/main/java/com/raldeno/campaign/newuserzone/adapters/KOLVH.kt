/*
 * Binds a KOL row. The item and the creation-time listener reach the view's bind only when the
 * item is a KOLUIModel and the view is a NewUserZoneKOLView; otherwise nothing happens.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.campaign.newuserzone.models.KOLListener
import com.raldeno.campaign.newuserzone.models.KOLUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneKOLView

internal class KOLVH(
    view: NewUserZoneKOLView,
    private val kolListener: KOLListener
) : NewUserZoneVH(view) {
    override fun bind(view: View, item: NewUserZoneUIModel?) {
        (item as? KOLUIModel)?.let { (view as? NewUserZoneKOLView)?.bind(it, kolListener) }
    }
}
