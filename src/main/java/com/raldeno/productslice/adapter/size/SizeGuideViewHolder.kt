/*
 * Rows of the size guide list. Each of the four holder kinds casts the shared SizeGuideUIModel to
 * its own model type, then draws either compose content in the row's container or a
 * MeasurementView. Taps on the dropdown row go to SizeGuideActions, which opens the matching
 * picker. SizeGuideDiffCall matches rows by model class and redraws them when the models differ.
 */
package com.raldeno.productslice.adapter.size

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.productslice.R
import com.raldeno.productslice.SizeGuideActions
import com.raldeno.productslice.databinding.ListItemMeasurementBinding
import com.raldeno.productslice.databinding.ListItemSizeGuideDropdownsBinding
import com.raldeno.productslice.databinding.ListItemSizeGuideMappingBinding
import com.raldeno.productslice.databinding.ListItemSizeGuideNoticeBinding
import com.raldeno.productslice.model.SizeGuideDropdownUIModel
import com.raldeno.productslice.model.SizeGuideMappingUIModel
import com.raldeno.productslice.model.SizeGuideMeasurementUIModel
import com.raldeno.productslice.model.SizeGuideNoticeUIModel
import com.raldeno.productslice.model.SizeGuideUIModel
import com.raldeno.productslice.ui.MeasurementView

/** A row of the size guide; each subclass binds the model type its layout is made for. */
sealed class SizeGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The model must be the type the subclass casts to; any other type throws ClassCastException
     * in bind.
     */
    abstract fun bind(model: SizeGuideUIModel, actions: SizeGuideActions, position: Int)

    /** Fills the row's container with compose content. */
    protected fun ViewGroup.setRowContent(content: @Composable () -> Unit) {
        // A ComposeView left at index 0 by an earlier bind is reused, so a recycled row gets new
        // content instead of a second view.
        val composeView = getChildAt(0) as? ComposeView ?: ComposeView(context).also { addView(it) }
        // setContent replaces the composition from any earlier bind.
        composeView.setContent(content)
    }

    /** The category and the two scales compared; each opens its picker when tapped. */
    class DropdownViewHolder(private val binding: ListItemSizeGuideDropdownsBinding) : SizeGuideViewHolder(binding.root) {
        override fun bind(model: SizeGuideUIModel, actions: SizeGuideActions, position: Int) {
            val dropdown = model as SizeGuideDropdownUIModel
            binding.root.setRowContent {
                Column(Modifier.fillMaxWidth().padding(horizontal = spacing_M, vertical = spacing_S)) {
                    // The category dropdown is active only when isShowDropdown is true; otherwise
                    // it shows its text with no chevron and ignores taps.
                    Dropdown(dropdown.categoryTitle, dropdown.isShowDropdown) { actions.openCategoryPicker() }
                    Row(horizontalArrangement = Arrangement.spacedBy(spacing_M)) {
                        // Both scale dropdowns are always active, and equal weights split the row
                        // into halves.
                        Dropdown(dropdown.startScale, true, Modifier.weight(1f)) { actions.openMappingStartPicker() }
                        Dropdown(dropdown.endScale, true, Modifier.weight(1f)) { actions.openMappingEndPicker() }
                    }
                }
            }
        }

        @Composable
        private fun Dropdown(text: String, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
            // The enabled check sits inside the click lambda, so a disabled dropdown still
            // receives the tap but does nothing.
            Row(
                modifier = modifier.padding(vertical = spacing_S).clickNoIndication { if (enabled) onClick() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A non-filling weight lets long text shrink to leave room for the chevron without
                // stretching short text.
                Text(text = text, style = textStyle.M, modifier = Modifier.weight(1f, fill = false))
                // The chevron appears only on active dropdowns, marking them as tappable.
                if (enabled) {
                    // A null content description keeps accessibility services from reading the
                    // chevron.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_down),
                        contentDescription = null,
                        tint = fill1,
                        modifier = Modifier.size(icon_Size_XS),
                    )
                }
            }
        }
    }

    /** One size in the start scale next to the matching size in the end scale. */
    class MappingViewHolder(private val binding: ListItemSizeGuideMappingBinding) : SizeGuideViewHolder(binding.root) {
        override fun bind(model: SizeGuideUIModel, actions: SizeGuideActions, position: Int) {
            val mapping = model as SizeGuideMappingUIModel
            binding.root.setRowContent {
                Row(Modifier.fillMaxWidth().padding(horizontal = spacing_M, vertical = spacing_S)) {
                    // Equal weights give each scale's size half the row, centred.
                    Text(text = mapping.firstSize, style = textStyle.S, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
                    Text(text = mapping.secondSize, style = textStyle.S, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
                }
            }
        }
    }

    /** The measurements of the selected size. */
    class MeasurementViewHolder(private val binding: ListItemMeasurementBinding) : SizeGuideViewHolder(binding.root) {
        override fun bind(model: SizeGuideUIModel, actions: SizeGuideActions, position: Int) {
            // The MeasurementView added on the first bind is reused when it is the root's first
            // child.
            val measurementView = binding.root.getChildAt(0) as? MeasurementView
                ?: MeasurementView(binding.root.context).also { binding.root.addView(it) }
            // The view draws the selected size from the model passed here.
            measurementView.measurementUIModel = model as SizeGuideMeasurementUIModel
        }
    }

    /** The note under the size rows; empty when the guide has none. */
    class NoticeViewHolder(private val binding: ListItemSizeGuideNoticeBinding) : SizeGuideViewHolder(binding.root) {
        override fun bind(model: SizeGuideUIModel, actions: SizeGuideActions, position: Int) {
            // A null notice becomes empty text, so the row still takes its padding.
            val notice = (model as SizeGuideNoticeUIModel).notice.orEmpty()
            binding.root.setRowContent {
                Text(text = notice, style = textStyle.S, color = text2, modifier = Modifier.padding(spacing_M))
            }
        }
    }
}

/** Rows are the same when they have the same type; their contents when the models are equal. */
object SizeGuideDiffCall : DiffUtil.ItemCallback<SizeGuideUIModel>() {
    /**
     * Rows of the same class count as the same item, e.g. one mapping row replaced by another is
     * redrawn in place rather than moved.
     */
    override fun areItemsTheSame(oldItem: SizeGuideUIModel, newItem: SizeGuideUIModel) =
        oldItem::class == newItem::class

    /**
     * Contents are compared with the models' equals.
     */
    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SizeGuideUIModel, newItem: SizeGuideUIModel) =
        oldItem == newItem
}
