/*
 * Shows the benefits in AccessBenefitModel.values as a RecyclerView list with two kinds of row:
 * header rows in a title/message cell, and benefit rows in an icon/message cell with a tinted gift
 * icon. getItemViewType reads each entry's isHeader flag and returns an enum ordinal.
 * onCreateViewHolder uses that ordinal to build the matching cell. onBindViewHolder looks up each
 * entry's title and detail as string resources and hands the text to the holder.
 */
package com.raldeno.farfetchshop.features.access.dashboard

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.raldeno.access.models.AccessBenefitModel
import com.raldeno.access.models.Benefits
import com.raldeno.branding.FFbIconMessageCell
import com.raldeno.branding.FFbTitleMessageCell
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.utils.ViewUtils

class AccessBenefitsAdapter(val benefitModel: AccessBenefitModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class VIEW_TYPE {
        HEADER, BENEFIT
    }

    class BenefitsTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(title: String, description: String) {
            val cell = itemView as FFbTitleMessageCell
            cell.setMessage(description)
            cell.setTitle(title)
        }
    }

    class BenefitsCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(title: String, description: String) {
            val cell = itemView as FFbIconMessageCell
            cell.setMessage(description)
            cell.setTitle(title)
            // The icon is set only when the drawable resolves; the tint on the next line is
            // applied to the cell's image view either way.
            ContextCompat.getDrawable(cell.context, R.drawable.ffb_ic_gift_black_24)
                    ?.let { cell.setIcon(it) }
            ViewUtils.applyColorFilterImageView(cell.context, cell.getImageView(), R.attr.colorPrimary)
        }
    }

    /**
     * Each entry is cast to Benefits, so an entry of another type throws ClassCastException here.
     * HEADER maps to 0 and BENEFIT maps to 1, and onCreateViewHolder compares against the same
     * ordinals.
     */
    override fun getItemViewType(position: Int): Int = if ((benefitModel.values[position] as Benefits).isHeader) VIEW_TYPE.HEADER.ordinal else VIEW_TYPE.BENEFIT.ordinal
    override fun getItemCount(): Int = benefitModel.values.size

    /**
     * The branch depends on the holder's class, not the view type. Any holder that is not a title
     * holder is cast to BenefitsCellViewHolder. The model's title and detail are resource names,
     * which StringUtils turns into display text using the holder's context.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BenefitsTitleViewHolder)
            holder.bind(StringUtils.getStringResourceByName(holder.itemView.context, benefitModel.values[position].title),
                    StringUtils.getStringResourceByName(holder.itemView.context, benefitModel.values[position].detail))
        else
            (holder as BenefitsCellViewHolder).bind(StringUtils.getStringResourceByName(holder.itemView.context, benefitModel.values[position].title),
                    StringUtils.getStringResourceByName(holder.itemView.context, benefitModel.values[position].detail))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == VIEW_TYPE.HEADER.ordinal) BenefitsTitleViewHolder(FFbTitleMessageCell(parent.context))
            else BenefitsCellViewHolder(FFbIconMessageCell(parent.context))
}
