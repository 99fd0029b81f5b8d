/*
 * Base adapter for a list that mixes section header rows with content rows; each model item says
 * whether it is a section. getItemViewType gives 1 for sections and 0 for content.
 * onCreateViewHolder inflates a header or builds a list cell to match. viewHolderBinding sets the
 * header title, or passes content to the subclass's bindContent and wires the click listener. The
 * same items give the fast scroller its bubble text.
 */
package com.raldeno.farfetchshop.views.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.SectionRecyclerModel;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;

public abstract class SectionRecyclerAdapter<T> extends FFBaseRecyclerAdapter<RecyclerView.ViewHolder, SectionRecyclerModel<T>> implements FastScroller.BubbleTextGetter
{
    private final SectionRecyclerClickListener<T> clickListener;

    public SectionRecyclerAdapter(SectionRecyclerClickListener<T> listener)
    {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        SectionRecyclerModel<T> item = getItem(position);
        // Returns NO_POSITION for an invalid position or a null item. onCreateViewHolder treats
        // that like 0 and builds a content holder.
        return position == RecyclerView.NO_POSITION || item == null ? RecyclerView.NO_POSITION : item.isSection() ? 1 : 0;
    }

    public interface SectionRecyclerClickListener<T>
    {
        void onSectionRecyclerContentClick(T item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1)
        {
            return new SectionVH(inflater.inflate(R.layout.ffb_section_cell, parent, false));
        }

        return new ContentVH(new FFbListCell(parent.getContext()));
    }

    @Override
    protected void viewHolderBinding(RecyclerView.ViewHolder holder, int position)
    {
        SectionRecyclerModel<T> item = getItem(position);
        if (item.isSection())
        {
            ((SectionVH) holder).title.setText(item.getSection());
        }
        else
        {
            ContentVH contentVH = (ContentVH) holder;
            bindContent(contentVH, item.getContent());
            // The listener is called without a null check, so clickable content rows need a
            // non-null listener from the constructor. It is reattached on every bind because
            // holders are recycled.
            contentVH.ffbListCell.setOnClickListener(view -> clickListener.onSectionRecyclerContentClick(item.getContent()));
        }
    }

    /**
     * Subclasses fill the content cell here; the click handler is attached after this returns.
     */
    public abstract void bindContent(ContentVH holder, T content);

    public class ContentVH extends RecyclerView.ViewHolder
    {
        public final FFbListCell ffbListCell;

        ContentVH(FFbListCell ffbListCell)
        {
            super(ffbListCell);
            this.ffbListCell = ffbListCell;
            // Background and chevron are set once when the holder is created, not on each bind.
            this.ffbListCell.setDrawableBg(R.drawable.ffb_bg_secondary_light_bottom_line_margins);
            this.ffbListCell.showChevron();
        }
    }

    public class SectionVH extends RecyclerView.ViewHolder
    {
        private final TextView title;

        SectionVH(View view)
        {
            super(view);
            this.title = view.findViewById(R.id.section_cell_title);
        }
    }

    @Override
    public String getTextToShowInBubble(int pos)
    {
        // Any row at pos, header or content, shows its section's first letter.
        return String.valueOf(getItem(pos).getSectionFirstLetter());
    }
}
