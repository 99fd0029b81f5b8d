/*
 * View holder for brand rows; bind passes the whole BrandUIModel and the stored listener to the
 * brand view's bindBrands.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.campaign.newuserzone.models.BrandListener
import com.raldeno.campaign.newuserzone.models.BrandUIModel
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.raldeno.campaign.newuserzone.views.NewUserZoneBrandView

internal class BrandVH(
    view: NewUserZoneBrandView,
    private val brandListener: BrandListener
) : NewUserZoneVH(view) {
    override fun bind(view: View, item: NewUserZoneUIModel?) {
        (item as? BrandUIModel)?.run { (view as? NewUserZoneBrandView)?.bindBrands(this, brandListener) }
    }
}
