/*
 * Base adapter for a list that mixes section title rows with content rows, where each
 * SectionRecyclerUIModel says which kind it is. getItemViewType maps section items to type 1 and
 * content items to 0. onCreateViewHolder builds an inflated section cell or a DSListCell for those
 * types. viewHolderBinding then casts to match: it sets the title, or passes the content to the
 * subclass's bindContent and wires clicks to the listener. The fast-scroll bubble shows each
 * item's section first letter.
 */
package com.raldeno.farfetchshop.features.refine.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.R;
import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.core.ui.FFBaseRecyclerAdapter;
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;

public abstract class SectionRecyclerAdapter<T> extends FFBaseRecyclerAdapter<RecyclerView.ViewHolder, SectionRecyclerUIModel<T>> implements FastScroller.BubbleTextGetter {

    public final SectionRecyclerClickListener clickListener;

    public SectionRecyclerAdapter(SectionRecyclerClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Type 1 inflates a section cell; any other type, including the NO_POSITION fallback of
        // getItemViewType, becomes a content row.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.ds_section_cell, parent, false);
            return new SectionVH(view);
        } else {
            DSListCell dsListCell = new DSListCell(parent.getContext());
            return new ContentVH(dsListCell);
        }
    }

    /**
     * Subclasses fill the cell from the content; viewHolderBinding sets the click listener after
     * this returns, so a listener set here is replaced.
     */
    public abstract void bindContent(ContentVH contentVH, T content);

    @Override
    public void viewHolderBinding(@NonNull RecyclerView.ViewHolder holder, int position) {
        SectionRecyclerUIModel<T> sectionUIModel = getItem(position);

        // Both casts rely on getItemViewType having given this position the matching type.
        if (sectionUIModel.isSection()) {
            ((SectionVH) holder).title.setText(sectionUIModel.getSection());
        } else {
            ContentVH contentVH = ((ContentVH) holder);
            bindContent(contentVH, sectionUIModel.getContent());
            contentVH.dsListCell.setOnClickListener(v -> clickListener.onSectionRecyclerContentClick(sectionUIModel.getContent()));
        }
    }

    @Override
    public String getTextToShowInBubble(int position) {
        SectionRecyclerUIModel<T> item = getItem(position);
        // The bubble shows the item's section first letter, for content rows as well as headers.
        return String.valueOf(item.getSectionFirstLetter());
    }

    // 1 for section headers, 0 for content cells
    @Override
    public int getItemViewType(int position) {
        SectionRecyclerUIModel<T> item = getItem(position);

        // NO_POSITION or a null item yields NO_POSITION as the view type.
        if (position != RecyclerView.NO_POSITION && item != null) {
            return item.isSection() ? 1 : 0;
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    public class SectionVH extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView title;

        public SectionVH(View v) {
            super(v);
            title = v.findViewById(R.id.section_cell_title);
        }
    }

    public class ContentVH extends RecyclerView.ViewHolder {
        public final DSListCell dsListCell;

        public ContentVH(DSListCell listCell) {
            super(listCell);
            this.dsListCell = listCell;
            this.dsListCell.setDrawableBg(R.drawable.ds_bg_secondary_light_bottom_line_margins);
        }
    }

    public interface SectionRecyclerClickListener<T> {
        void onSectionRecyclerContentClick(T content);
    }
}
