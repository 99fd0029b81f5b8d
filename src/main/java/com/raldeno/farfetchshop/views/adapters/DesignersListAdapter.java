/*
 * Adapts a designer list to a fast-scroll recycler with sticky letter headers. A parallel list of
 * header characters, indexed by item position, drives the header ids, the header text and the
 * fast-scroll bubble. Item rows show each model's name and its last-cell flag.
 */
package com.raldeno.farfetchshop.views.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.views.adapters.holders.DesignersVH;
import com.raldeno.farfetchshop.views.adapters.holders.FFStickyHeaderVH;

import java.util.ArrayList;
import java.util.List;

public class DesignersListAdapter extends FastScrollListAdapter<DesignersVH> {

    /**
     * Must hold one character for each item position, because every header lookup indexes it with
     * the adapter position.
     */
    private List<Character> headers = new ArrayList<>();

    @Override
    public long getHeaderId(int position) {
        // The character widens to a long, so consecutive items that start with the same letter
        // share one header id.
        return headers.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_sticky_header, parent, false);
        return new FFStickyHeaderVH(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        // A name whose first character is not a letter shows '#'. The name must be non-empty, or
        // charAt(0) fails.
        if (!Character.isLetter(getItem(position).getName().charAt(0))) {
            ((FFStickyHeaderVH) viewholder).mHeader.setText(String.valueOf('#'));
        } else
            ((FFStickyHeaderVH) viewholder).mHeader.setText(String.valueOf(headers.get(position)));
    }


    @Override
    public DesignersVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.designers_list_item, parent, false);
        return new DesignersVH(view);
    }

    @Override
    public void setHeaders(List<Character> headers) {
        this.headers = headers;
    }

    @Override
    public String getTextToShowInBubble(int position) {
        // Uses the stored character directly, without the '#' substitution that the header
        // applies.
        return String.valueOf(headers.get(position));
    }

    @Override
    protected void viewHolderBinding(DesignersVH vh, int position) {
        RecyclerItemModel item = (RecyclerItemModel) getItem(position);
        vh.mCell.setText(item.getName());
        vh.mCell.setAsLastCell(item.isLast());
    }
}
