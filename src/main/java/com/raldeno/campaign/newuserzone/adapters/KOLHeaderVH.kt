/*
 * Holder for the header row of the KOL list, passing a KOLHeaderModel to the header view's
 * bindHeader.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.campaign.newuserzone.models.KOLHeaderModel
import com.raldeno.campaign.newuserzone.models.KOLListUIModel
import com.raldeno.campaign.newuserzone.views.KOLHeaderView

internal class KOLHeaderVH(
    view: KOLHeaderView
) : BaseViewHolder<KOLListUIModel>(view) {
    /**
     * The position argument is ignored, and other item types or views leave the row untouched.
     */
    override fun bindItem(view: View, item: KOLListUIModel?, position: Int) {
        (item as? KOLHeaderModel)?.let {
            (view as? KOLHeaderView)?.bindHeader(it)
        }
    }
}
