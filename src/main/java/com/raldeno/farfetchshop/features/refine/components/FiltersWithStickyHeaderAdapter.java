/*
 * Lists filter values grouped under sticky letter headers, with a fast-scroll bubble, reusing the
 * FiltersRecyclerViewAdapter row binding and starting without a click callback. Header ids, header
 * text and bubble text all come from StringUtils.getHeaderLetter applied to the upper-cased value
 * name. Rows whose names give the same letter therefore share one header.
 */
package com.raldeno.farfetchshop.features.refine.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.adapters.viewholders.FFStickyHeaderVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;

import java.util.Locale;

public class FiltersWithStickyHeaderAdapter extends FiltersRecyclerViewAdapter<DSListCell> implements FastScroller.BubbleTextGetter {

    public FiltersWithStickyHeaderAdapter(Context context, ImageLoader imageLoader) {
        super(context, imageLoader, null);
    }

    @Override
    public long getHeaderId(int position) {
        FFFilterValue item = getItem(position);
        // The header letter itself serves as the header id, so equal letters group together; a
        // null item falls back to the parent's id.
        return (item != null) ? StringUtils.getHeaderLetter(item.getName().toUpperCase(Locale.getDefault())) : super.getHeaderId(position);
    }

    @Override
    public String getTextToShowInBubble(int position) {
        FFFilterValue item = getItem(position);

        // Without an item or a name, the bubble gets null text.
        if (item != null && item.getName() != null) {
            return String.valueOf(StringUtils.getHeaderLetter(getItem(position).getName().toUpperCase()));
        } else {
            return null;
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            // The cast relies on onCreateHeaderViewHolder below, which creates an
            // FFStickyHeaderVH.
            TextView textView = ((FFStickyHeaderVH) viewHolder).mHeader;
            FFFilterValue item = getItem(position);

            if (textView != null && item != null) {
                String header = String.valueOf(StringUtils.getHeaderLetter(item.getName().toUpperCase(Locale.getDefault())));
                textView.setText(header);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_sticky_header, parent, false);
        return new FFStickyHeaderVH(view);
    }
}
