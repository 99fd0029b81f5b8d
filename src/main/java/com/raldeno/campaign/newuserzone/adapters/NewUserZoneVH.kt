/*
 * Common base for the new-user-zone holders; bind receives a nullable item and does nothing unless
 * a subclass overrides it.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel

sealed class NewUserZoneVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(view: View, item: NewUserZoneUIModel?) {}
}
