/*
 * Holds the shared views and drawing helpers for one step of the order progress timeline: a dot,
 * an icon, a name, and the lines before and after it. Subclasses call super.bind to set the name,
 * then choose the icon with updateStateIcon and the line styles with setStartAndEndStateView.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderState

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.viewholders.OrdersViewStateAdapter
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel
import com.raldeno.branding.R as DesignR

abstract class StateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The views are looked up once per holder. Every layout passed in must contain all five ids,
     * or construction throws when a null is assigned to a non-null field.
     */
    val stateDot: View = itemView.findViewById(R.id.stateView)
    val stateImage: ImageView = itemView.findViewById(R.id.stateImage)
    val stateName: TextView = itemView.findViewById(R.id.stateName)
    val startLineStateView: View = itemView.findViewById(R.id.stateStartLineView)
    val endLineStateView: View = itemView.findViewById(R.id.stateEndLineView)

    open fun bind(item: OrderStateUIModel) {
        // stateName holds a string resource id, which is resolved with the item view's context.
        stateName.text = itemView.context.getString(item.stateName)
    }

    /**
     * A null style leaves that line's current background as it is. Dash picks the dashed drawable,
     * and any other value picks the solid one. For example, startStyle Line with endStyle null
     * changes only the start line.
     */
    fun setStartAndEndStateView(
        startStyle: OrdersViewStateAdapter.StateProgressViewType? = null,
        endStyle: OrdersViewStateAdapter.StateProgressViewType? = null

    ) {
        startStyle?.let {
            val drawable = if (it == OrdersViewStateAdapter.StateProgressViewType.Dash) {
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.order_status_dashed_view
                )
            } else {
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.order_status_line_view
                )
            }

            startLineStateView.background = drawable
        }
        endStyle?.let {
            val drawable = if (it == OrdersViewStateAdapter.StateProgressViewType.Dash) {
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.order_status_dashed_view
                )
            } else {
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.order_status_line_view
                )
            }

            endLineStateView.background = drawable
        }
    }

    fun updateStateIcon(stateIcon: OrdersViewStateAdapter.StateIconViewType) {
        // The image is always made visible, so calling this method is enough to show an icon.
        stateImage.visible()

        // The when has no else branch, so every StateIconViewType value must map to a drawable
        // here.
        val drawable = when (stateIcon) {
            OrdersViewStateAdapter.StateIconViewType.InProgress -> ContextCompat.getDrawable(
                itemView.context,
                DesignR.drawable.ds_icon_box
            )

            OrdersViewStateAdapter.StateIconViewType.Closed -> ContextCompat.getDrawable(
                itemView.context,
                DesignR.drawable.ds_icon_tick_circle
            )

            OrdersViewStateAdapter.StateIconViewType.Canceled -> ContextCompat.getDrawable(
                itemView.context,
                DesignR.drawable.ds_icon_cross_circle
            )
        }
        // The layers draw in array order: a filled oval in the background color first, then the
        // icon on top, so the icon sits on a disk of that color.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setColor(ContextCompat.getColor(itemView.context, DesignR.color.background))
        stateImage.setImageDrawable(LayerDrawable(arrayOf<Drawable?>(gradientDrawable, drawable)))
    }
}
