/*
 * Home-list delegate for FFPOSWidget items that inflates the widget row, sets its title and text
 * color, and reports clicks with the row position. Its bottom margin depends on access tiers,
 * sign-in state and a persisted settings flag, all read again on every bind.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.FFAuthentication
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.repository.PersistenceDataStore
import com.raldeno.farfetchshop.utils.ViewUtils
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder
import com.raldeno.home.domain.models.FFPOSWidget

class POSWidgetTypeHolder(private val mClickListener: OnHomeUnitClickListener) : FFMultiTypeHolder<POSWidgetTypeHolder.VH, FFPOSWidget>() {

    override fun isViewType(obj: Any): Boolean {
        return obj is FFPOSWidget
    }

    override fun onBindViewHolder(item: FFPOSWidget, holder: VH) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(LayoutInflater.from(parent.context)
                .inflate(R.layout.typeholder_pos_widget, parent, false))
    }

    inner class VH(itemView: View) : FFMultiTypeAdapter.VH(itemView) {

        fun bind(ffPosWidget: FFPOSWidget) {

            // The cast throws unless itemView's params are RecyclerView.LayoutParams.
            var marginsLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams

            // A spacing_M bottom margin is added only when access is not to be shown and the user
            // is signed in or the sign-in view was launched before (the flag defaults to false);
            // otherwise the margin is zero.
            if (!AccessTiers.getInstance().shouldShowAccess() && (FFAuthentication.getInstance()?.isSignIn() == true || PersistenceDataStore.getSettingsStore().get("persistence:settings:launched_sign_in_view", false))) {
                marginsLayoutParams.setMargins(0, 0, 0, itemView.context.resources.getDimension(R.dimen.spacing_M).toInt())
                itemView.layoutParams = marginsLayoutParams
            } else {
                // Here the params object is changed in place without being assigned back to
                // itemView.
                marginsLayoutParams.setMargins(0, 0, 0, 0)
            }

            itemView.findViewById<TextView>(R.id.posWidgetText).text = ffPosWidget.title
            ViewUtils.setTextColor(itemView.findViewById<TextView>(R.id.posWidgetText), ffPosWidget.titleSubtitleColor, R.color.ff_black)

            itemView.setOnClickListener { mClickListener.onUnitClick(ffPosWidget, adapterPosition) }
        }
    }
}
